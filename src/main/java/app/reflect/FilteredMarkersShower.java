/*
 * Passes a list to the marker helper's showFilteredMapMarkers method, called reflectively on the
 * given receiver; the method returns nothing. The lookup by class name, method name, a single List
 * parameter and a void return happens only on the first successful call, and its result is kept in
 * targetMethod. Failures are rethrown unwrapped through rethrow$, so callers see them without a
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of MarkerHelper.showFilteredMapMarkers(List); the method is looked up once and cached.
public class FilteredMarkersShower {
    private static Class targetClass;
    private static Method targetMethod;

    public static void showFilteredMarkers(Object receiver, Object filteredHome) {
        try {
            Method method = targetMethod;
            // Two threads making their first call at once may both run the lookup; each stores the
            // Method it found, and the later write replaces the earlier one.
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[1];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.util.List");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper");

                    method = ReflectUtil.findMethod(targetClass, "showFilteredMapMarkers", parameterTypes, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(receiver, filteredHome);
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
