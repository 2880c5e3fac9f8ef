/*
 * Formats a date into a String by calling a getDateString method that takes a Date, a format
 * String and a TimeZone, looked up by name at run time. The first call loads the utility class and
 * the three parameter types, finds the method with a String return type and caches the class and
 * the method in static fields, so later calls skip the lookup. Failures inside the target come out
 * unwrapped and unchecked through rethrow.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DateStringInvoker {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static java.lang.String formatDate(Object date, Object format, Object tz) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // Lookup runs only while no method is cached. A thrown lookup error caches nothing
            // here, so the next call repeats it.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("java.util.Date"),
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.util.TimeZone")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    method = ReflectUtil.findMethod(clazz, "getDateString", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cached Class object is passed as the receiver, and Method.invoke ignores the
                // receiver when the method is static.
                java.lang.Object res = method.invoke(clazz, date, format, tz);
                // The reflective result is cast back to String, and a null result passes through
                // as null.
                return (java.lang.String) res;
            } catch(java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch(java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable thrown) {
            // Every throwable caught here, including the unwrapped cause, leaves unchanged. The
            // throw keyword only tells the compiler this path ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
