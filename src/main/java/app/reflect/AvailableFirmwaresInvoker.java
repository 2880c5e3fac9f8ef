/*
 * Fetches the available firmwares for a SenseDevice by calling GetAvailableFirmwaresUseCase.invoke
 * on the given object through reflection. The Method is looked up by class name on first use and
 * stored in a static field. Exceptions from the target are unwrapped and rethrown without
 * declaration.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'GetAvailableFirmwaresUseCase.invoke(SenseDevice)'.
 */
public class AvailableFirmwaresInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static Single<java.util.ArrayList<com.telmetia.leopard.model.firmware.Firmware>> getAvailableFirmwares(final Object    obj   , Object device) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.GetAvailableFirmwaresUseCase");

                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");

                    method = ReflectUtil.findMethod(targetClass, "invoke", argumentTypes, returnType);
                    method.setAccessible(true);
                    // The Method is stored only after findMethod and setAccessible succeed, so a
                    // failure leaves the cache empty and the next call repeats the lookup.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast checks only that the result is a Single. The ArrayList of Firmware
                // element type in the return signature is erased and not verified.
                return (Single)method.invoke(obj, device);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // A NoClassDefFoundError from the lookup is also caught here and rethrown unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
