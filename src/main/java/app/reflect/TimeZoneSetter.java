/*
 * Sets the time zone of a logback CachingDateFormatter by calling its setTimeZone(TimeZone)
 * reflectively. The Method is found on the first call, made accessible and cached in static
 * fields. Later calls invoke it on the given formatter, and exceptions leave through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TimeZoneSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void applyTimeZone(Object instance, Object tz) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class timeZoneClass = FunctionDelegateComparator.classForName("java.util.TimeZone");
                    Class[] params = {timeZoneClass};
                    // Void.TYPE makes the lookup match a void setTimeZone.
                    Class returnType = Void.TYPE;
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.CachingDateFormatter");
                    method = ReflectUtil.findMethod(targetClass, "setTimeZone", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // instance must be a CachingDateFormatter and tz a TimeZone, or invoke throws
                // IllegalArgumentException.
                method.invoke(instance, tz);
            } catch(InvocationTargetException ite) {
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged.
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
