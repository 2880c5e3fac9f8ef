/*
 * Calls FetchLinkedDeviceUseCase.invoke(SenseDevice) through reflection on the given object and
 * returns the Single it yields, which the signature types as carrying a WebBridge. The Method is
 * found once by class name and kept in a static field. Target exceptions are unwrapped and
 * rethrown without declaration.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'FetchLinkedDeviceUseCase.invoke(SenseDevice)'.
 */
public class LinkedDeviceFetchInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static Single<com.telmetia.leopard.model.lock.data.WebBridge> fetchLinkedDevice(final Object    obj   , Object device) {
        try {
            Method method = targetMethod;
            // Concurrent first calls may each run the lookup, and the cache keeps whichever result
            // is written last.
            if (method == null) {
                try {
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.FetchLinkedDeviceUseCase");

                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");

                    method = ReflectUtil.findMethod(targetClass, "invoke", argumentTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // This cast checks only for Single. The WebBridge element type is erased, so a
                // mismatch surfaces only where the items are used.
                return (Single)method.invoke(obj, device);
            } catch(InvocationTargetException e) {
                // Callers see the target's own exception, not InvocationTargetException.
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
