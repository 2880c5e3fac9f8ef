/*
 * Resolves the static getDateDefaultLocalString(Date, String) on DateUtility by reflection, caches
 * the Method statically on the first call, and returns the String it produces. Because the method
 * is static, no receiver object is needed. formatDefaultLocalDate is an alias with the same
 * arguments, and every failure escapes unchecked through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls the static DateUtility.getDateDefaultLocalString(Date, String).
public class DateUtilityBridge {
    private static Class targetClass;
    /**
     * Null until the first lookup has succeeded; a failed lookup stores nothing, so the next call
     * retries.
     */
    private static Method method;

    public static String getDateDefaultLocalString(final Object o, final Object o2) {
        try {
            final Class cachedClass = DateUtilityBridge.targetClass;
            Method cachedMethod = DateUtilityBridge.method;
            if (cachedMethod == null) {
                try {
                    DateUtilityBridge.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    // The parameter types must be exactly Date then String, in that order, for the
                    // lookup to match.
                    cachedMethod = ReflectUtil.findMethod(DateUtilityBridge.targetClass, "getDateDefaultLocalString", new Class[] { FunctionDelegateComparator.classForName("java.util.Date"), FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
                    cachedMethod.setAccessible(true);
                    DateUtilityBridge.method = cachedMethod;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Method.invoke ignores the receiver for a static method, so targetClass only
                // fills that slot; if o is not a Date or o2 not a String, invoke throws
                // IllegalArgumentException.
                return (String)cachedMethod.invoke(DateUtilityBridge.targetClass, new Object[] { o, o2 });
            }
            catch (InvocationTargetException ex) {
                // Unwrapping lets callers see the exception thrown inside DateUtility rather than
                // the reflection wrapper.
                throw ex.getCause();
            }
            catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable t) {
            // The Throwable catch covers IllegalArgumentException too, which is rethrown
            // unchanged.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

    public static String formatDefaultLocalDate(Object o, Object o2) {
        return getDateDefaultLocalString(o, o2);
    }
}
