/*
 * Resolves GetLatestFirmwareForAssociatedDeviceUseCase.invoke(SenseDevice) once by reflection,
 * keeps it in a static field, and calls it on the given object to get a Maybe. Exceptions the
 * target throws reach the caller unwrapped, and checked ones pass through undeclared.
 */
package app.reflect;

import io.reactivex.Maybe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'GetLatestFirmwareForAssociatedDeviceUseCase.invoke(SenseDevice)'.
 */
public class AssociatedFirmwareInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static Maybe getLatestFirmwareForAssociatedDevice(final Object    obj   , Object device) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter class is resolved before the target class, so a missing
                    // SenseDevice class fails first. Either ClassNotFoundException becomes a
                    // NoClassDefFoundError.
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.GetLatestFirmwareForAssociatedDeviceUseCase");

                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Maybe");

                    method = ReflectUtil.findMethod(targetClass, "invoke", argumentTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (Maybe)method.invoke(obj, device);
            } catch(InvocationTargetException e) {
                // Rethrowing the cause lets callers catch the exception the target itself threw,
                // not the reflection wrapper.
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
        // T is erased, so this cast is unchecked and the throwable leaves unchanged. The caller's
        // throw exists only to satisfy the compiler.
        throw (T) thrown;
    }
}
