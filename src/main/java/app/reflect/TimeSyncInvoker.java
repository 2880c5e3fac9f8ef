/*
 * Calls SyncTimeUseCase.invoke(SenseDevice) on the given object through reflection and returns its
 * Single, whose signature declares a Pair of a SenseDevice and an Object array. The Method is
 * resolved by class name once and stored statically. Exceptions from the target are unwrapped and
 * rethrown without declaration.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'SyncTimeUseCase.invoke(SenseDevice)'.
 */
public class TimeSyncInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static Single<android.util.Pair<com.telmetia.leopard.model.lock.data.SenseDevice, Object[]>> syncTime(final Object    obj   , Object device) {
        try {
            Method method = targetMethod;
            // If the lookup fails, targetMethod stays null and the whole lookup is repeated on the
            // next call.
            if (method == null) {
                try {
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.SyncTimeUseCase");

                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");

                    method = ReflectUtil.findMethod(targetClass, "invoke", argumentTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast checks only for Single. The Pair element type is erased and not checked
                // here.
                return (Single)method.invoke(obj, device);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the erased T rethrows the original throwable unchanged.
        throw (T) thrown;
    }
}
