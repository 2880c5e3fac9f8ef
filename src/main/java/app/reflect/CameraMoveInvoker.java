/*
 * Calls CameraHelper.moveCameraToSelectedHome(int) through reflection on the given object, passing
 * index through. The Method is resolved on the first call and then stored in a static field.
 * Exceptions the target throws are unwrapped and propagated without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'CameraHelper.moveCameraToSelectedHome(int)'.
 */
public class CameraMoveInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static void moveCameraToSelectedHome(final Object    obj   , int index) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] argumentTypes = {
                            int.class,
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.CameraHelper");

                    // The lookup expects the target to return void.
                    Class returnType = void.class;

                    method = ReflectUtil.findMethod(targetClass, "moveCameraToSelectedHome", argumentTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // For a void target, invoke returns null, which is discarded. index is boxed on
                // the way in and unboxed by invoke.
                method.invoke(obj, index);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Both the unwrapped target exception and any lookup failure leave through here
            // unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
