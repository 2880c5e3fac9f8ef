/*
 * Invokes GetLatestFirmwareUseCase.invoke(SenseDevice) through reflection on the supplied object
 * and returns the Single it produces. The first call resolves the Method and stores it, and after
 * that it is reused without any lookup. Exceptions raised by the target reach callers unwrapped
 * and undeclared.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'GetLatestFirmwareUseCase.invoke(SenseDevice)'.
 */
public class LatestFirmwareInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static Single getLatestFirmware(final Object    obj   , Object device) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.GetLatestFirmwareUseCase");

                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");

                    method = ReflectUtil.findMethod(targetClass, "invoke", argumentTypes, returnType);
                    method.setAccessible(true);
                    // targetMethod is written last, after every lookup step has succeeded, so a
                    // failure anywhere leaves the cache null and is retried next time.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Method.invoke checks the device type at runtime and throws
                // IllegalArgumentException for anything that is not a SenseDevice.
                return (Single)method.invoke(obj, device);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Lookup errors and target exceptions both leave through here exactly as thrown.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
