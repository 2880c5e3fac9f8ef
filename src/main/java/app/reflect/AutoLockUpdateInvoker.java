/*
 * Invokes UpdateAutoLockUseCase.invoke(SenseDevice, int) through reflection on the supplied
 * receiver and returns its Single. The first call resolves the Method and stores it, and later
 * calls reuse it directly. Target exceptions are unwrapped and rethrown without being declared,
 * whether checked or not.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'UpdateAutoLockUseCase.invoke(SenseDevice, int)'.
 */
public class AutoLockUpdateInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static Single updateAutoLock(final Object    obj   , Object device, int value) {
        try {
            Method method = targetMethod;
            // Concurrent first calls may each resolve the Method, and the static field keeps
            // whichever write lands last.
            if (method == null) {
                try {
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                            int.class,
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.UpdateAutoLockUseCase");

                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");

                    method = ReflectUtil.findMethod(targetClass, "invoke", argumentTypes, returnType);
                    // Access checks stay lifted for each later call, because the same cached
                    // Method object is reused.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // value is boxed to an Integer and unboxed by Method.invoke. A device that is not
                // a SenseDevice makes invoke throw IllegalArgumentException, which the outer
                // handler rethrows as is.
                return (Single)method.invoke(obj, device, value);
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
        throw (T) thrown;
    }
}
