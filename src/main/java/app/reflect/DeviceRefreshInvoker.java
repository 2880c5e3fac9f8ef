/*
 * Passes a SenseDevice to RefreshDeviceUseCase.invoke through reflection and returns the Single it
 * yields. The lookup by class name happens only on the first call, and its Method is kept in a
 * static field. Target exceptions are unwrapped and rethrown without declaration.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'RefreshDeviceUseCase.invoke(SenseDevice)'.
 */
public class DeviceRefreshInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static Single<com.telmetia.leopard.model.lock.data.SenseDevice> refreshDevice(final Object    obj   , Object device) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.RefreshDeviceUseCase");

                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");

                    // The return type given here is the raw Single class, so the element type
                    // plays no part in the lookup.
                    method = ReflectUtil.findMethod(targetClass, "invoke", argumentTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // This cast checks only for the raw Single. The SenseDevice element type in the
                // signature is erased.
                return (Single)method.invoke(obj, device);
            } catch(InvocationTargetException e) {
                // Unwrapping gives callers the target's own exception instead of the reflection
                // wrapper.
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
