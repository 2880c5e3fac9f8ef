/*
 * Calls GetLatestOrCurrentFirmwareUseCase.invoke(SenseDevice) through reflection on the supplied
 * object and returns the resulting Maybe. The Method is located by class name once and then served
 * from a static cache. Exceptions thrown inside the target surface unwrapped, and checked ones
 * escape undeclared.
 */
package app.reflect;

import io.reactivex.Maybe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'GetLatestOrCurrentFirmwareUseCase.invoke(SenseDevice)'.
 */
public class CurrentOrLatestFirmwareInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static Maybe getLatestOrCurrentFirmware(final Object    obj   , Object device) {
        try {
            Method method = targetMethod;
            // This branch runs on every call until a lookup succeeds. Concurrent first calls may
            // each resolve the Method, and the last write is kept.
            if (method == null) {
                try {
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.GetLatestOrCurrentFirmwareUseCase");

                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Maybe");

                    method = ReflectUtil.findMethod(targetClass, "invoke", argumentTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A device argument that is not a SenseDevice makes invoke throw
                // IllegalArgumentException, which the inner handlers do not catch.
                return (Maybe)method.invoke(obj, device);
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
