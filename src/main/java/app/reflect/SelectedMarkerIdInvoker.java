/*
 * Hands a marker ID to MarkerHelper.setCurrentlySelectedMarkerID(String) on the given object
 * through reflection. The Method is found on the first call and stored statically for reuse.
 * Target exceptions are unwrapped and rethrown, with checked ones left undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'MarkerHelper.setCurrentlySelectedMarkerID(String)'.
 */
public class SelectedMarkerIdInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static void setCurrentlySelectedMarkerId(final Object    obj   , Object markerId) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // String is also resolved through classForName, the same path used for the
                    // target class.
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("java.lang.String"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper");

                    Class returnType = void.class;

                    method = ReflectUtil.findMethod(targetClass, "setCurrentlySelectedMarkerID", argumentTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // markerId is typed Object. invoke accepts null or a String and throws
                // IllegalArgumentException for anything else.
                method.invoke(obj, markerId);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Whatever the target threw, and any lookup error, leaves here as is.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
