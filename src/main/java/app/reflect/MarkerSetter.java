/*
 * Calls setMarker on a LoggingEvent instance by reflection. The Method is found by its
 * org.slf4j.Marker parameter on the first call and cached in a static field. Every failure,
 * whether from the lookup or from setMarker, is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MarkerSetter {

    /**
     * Null until findMethod succeeds. It is not volatile, so concurrent first calls can each run
     * the lookup.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls setMarker(Marker) on nodeInfo, which must be an LoggingEvent instance. markerFactory must be
     * an org.slf4j.Marker or null.
     */
    public static void setMarker(Object nodeInfo, Object markerFactory) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("org.slf4j.Marker");
                    final Class RETURN_TYPE = void.class;

                    // Set before the method search. A failed search leaves targetMethod null so
                    // the whole lookup runs again next time.
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.LoggingEvent");

                    method = ReflectUtil.findMethod(targetClass, "setMarker", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // markerFactory has static type Object, so the varargs call wraps it into a
                // one-element array. A null markerFactory is therefore passed as a single null
                // argument, not as an empty array.
                method.invoke(nodeInfo, markerFactory);
            } catch(InvocationTargetException e) {
                // Exceptions from setMarker are unwrapped so callers see them directly.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // setMarker declares no checked exceptions. sneakyThrow lets them escape anyway.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
