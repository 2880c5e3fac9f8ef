/*
 * Invokes DateUtility.format24HrTimeInSystemFormat(Context, String, String) by reflection. The
 * first call resolves the class and the method by name and caches both in static fields, so later
 * calls skip the lookup and only invoke. A missing class becomes NoClassDefFoundError. Other
 * exceptions from the lookup or the target reach the caller as themselves, even when checked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Replaces: DateUtility.format24HrTimeInSystemFormat(Context, String, String)
 */
public class DateUtility24HrTimeFormatter {
    private static Class dateUtilityClass;
    /**
     * Only this field is tested, so if the lookup fails part way it stays null and the next call
     * retries.
     */
    private static Method formatTimeMethod;

    public static String formatTimeInSystemFormat(Object context, Object time24Hr, Object defaultText) {
        try {
            if (DateUtility24HrTimeFormatter.formatTimeMethod == null) {
                try {
                    final Class[] types = new Class[3];
                    types[0] = FunctionDelegateComparator.classForName("android.content.Context");
                    types[1] = FunctionDelegateComparator.classForName("java.lang.String");
                    types[2] = FunctionDelegateComparator.classForName("java.lang.String");

                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                    DateUtility24HrTimeFormatter.dateUtilityClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");

                    final Method method =
                            ReflectUtil.findMethod(DateUtility24HrTimeFormatter.dateUtilityClass, "format24HrTimeInSystemFormat",
                                    types, returnType);

                    method.setAccessible(true);
                    DateUtility24HrTimeFormatter.formatTimeMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The class object is passed as the receiver; for a static target Method.invoke
                // ignores it.
                return (String) DateUtility24HrTimeFormatter.formatTimeMethod.invoke(DateUtility24HrTimeFormatter.dateUtilityClass, context, time24Hr, defaultText);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // rethrow never returns. The throw only satisfies the compiler, and T is inferred as
            // RuntimeException, so no throws clause is needed.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static String format24HrTimeInSystemFormat(Object context, Object time24Hr, Object defaultText) {
        // Forwards unchanged, offering the same call under the target method's name.
        return formatTimeInSystemFormat(context, time24Hr, defaultText);
    }
}
