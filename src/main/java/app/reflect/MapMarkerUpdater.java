/*
 * Calls updateMarker on an object of the renderer class named below, passing one parameters
 * object, both typed Object here, through a reflective Method cached in static fields. update is
 * an alias for updateMarker, and exceptions leave unwrapped through rethrow with no throws clause.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class MapMarkerUpdater {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void updateMarker(Object obj, Object obj2) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.utilities.custom_views.MapMarkerRenderer");
                    // Matches the void method whose one parameter is the params class loaded by
                    // name; obj2 must be an instance of it or null.
                    Method method = findMethod(
                        cachedClass,
                        "updateMarker",
                        new Class[]{
                            classForName("com.telmetia.leopard.model.map.MapMarkerParams")
                        },
                        Void.TYPE
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For an instance method, obj must be a renderer object, or invoke throws
                // IllegalArgumentException, or NullPointerException when obj is null.
                cachedMethod.invoke(obj
                        , (obj2));
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void update(Object obj, Object obj2) {
        updateMarker(obj, obj2);
    }
}
