/*
 * Returns the currently selected marker id string from the marker helper's
 * getCurrentlySelectedMarkerId method, invoked reflectively on the given receiver. The method is
 * found once by name, no parameters and a String return, and cached for reuse. Failures from the
 * lookup or the call are rethrown as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of MarkerHelper.getCurrentlySelectedMarkerId(); the method is looked up once and cached.
public class SelectedMarkerIdGetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getSelectedMarkerId(Object receiver) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper");

                    method = ReflectUtil.findMethod(targetClass, "getCurrentlySelectedMarkerId", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A null result from the helper passes through as null, because the String cast
                // does not reject it.
                return (String) method.invoke(receiver);
            } catch (InvocationTargetException e) {
                // Unwrapping lets a caller catch the helper's own exception type instead of
                // InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
