/*
 * Invokes the marker helper's no-argument, void showAllMapMarkers method by reflection on a
 * receiver the caller supplies. The first call resolves the class by name, finds the method and
 * caches it in static fields. Later calls go straight to the invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of MarkerHelper.showAllMapMarkers(); the method is looked up once and cached.
public class AllMarkersShower {
    private static Class targetClass;
    /**
     * Stays null until a lookup fully succeeds, so a failed lookup is retried on the next call.
     */
    private static Method targetMethod;

    public static void showAllMarkers(Object receiver) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[0];
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper");

                    method = ReflectUtil.findMethod(targetClass, "showAllMapMarkers", parameterTypes, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(receiver);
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
        // T is erased, so the cast does nothing at runtime and a checked throwable escapes
        // undeclared; the RuntimeException return type only lets callers write throw
        // rethrow$(...).
        throw (T) thrown;
    }

}
