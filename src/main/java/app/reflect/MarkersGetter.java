/*
 * Returns the string-keyed map of marker parameters produced by the marker helper's getMarkers
 * method, calling it reflectively on the given receiver. The method is found once, with no
 * parameters and a Map return type, and cached for later calls. Failures are rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of MarkerHelper.getMarkers(); the method is looked up once and cached.
public class MarkersGetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static Map<String, com.telmetia.leopard.model.map.MapMarkerParams> getMarkers(Object receiver) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.util.Map");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper");

                    method = ReflectUtil.findMethod(targetClass, "getMarkers", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The raw Map cast is unchecked, so neither key nor value types are verified and a
                // wrong entry type fails only where it is read. The map returned is the helper's
                // own object, not a copy made here.
                return (Map) method.invoke(receiver);
            } catch (InvocationTargetException e) {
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
