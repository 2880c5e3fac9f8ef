/*
 * Returns a TimeZone read by reflection from a DateTokenConverter and turns lookup and call
 * failures into unchecked throws. The lookup runs while the cached Method is null, and once it
 * succeeds every later call goes straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.TimeZone;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getTimeZone() from a DateTokenConverter instance through a reflective Method resolved on first use and
 * then reused.
 */
public class TimeZoneGetter {
    private static Class targetClass;
    /**
     * Assigned last in the lookup, so it is non-null only after the class lookup, the Method
     * lookup and setAccessible have all succeeded.
     */
    private static Method targetMethod;

    public static TimeZone timeZone(Object instance) {
        try {
            Class foundClass = TimeZoneGetter.targetClass;
            Method foundMethod = TimeZoneGetter.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[0];
                    // The expected return type is TimeZone, passed to the lookup along with the
                    // empty parameter list.
                    returnType = FunctionDelegateComparator.classForName("java.util.TimeZone");
                    foundClass = TimeZoneGetter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.DateTokenConverter");
                    foundMethod = ReflectUtil.findMethod(foundClass, "getTimeZone", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    TimeZoneGetter.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // The cast passes a null result through; instance must be a DateTokenConverter, or
                // invoke throws IllegalArgumentException.
                return (TimeZone) foundMethod.invoke(instance);
            }
            catch (InvocationTargetException exn) {
                // Unwraps the exception so getTimeZone's own exception reaches the caller.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw TimeZoneGetter.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
