/*
 * An hour and a minute are formatted into a String by the convert24HrTimeInSystemFormat(Context,
 * int, int) overload of a date utility class resolved by name. This overload is separate from the
 * (Context, LocalDateTime) one used by DateUtilityDateTimeFormatter. The Method is found once,
 * made accessible and cached, and errors are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls DateUtility.convert24HrTimeInSystemFormat(Context, int, int) through reflection. */
public class DateUtilityTimeFormatter {

    private static Method cachedMethod;
    private static Class targetClass;


    public static String convert24HrTimeFromTime(Object context, int hour, int minute) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (null == method) {
                Class returnType;
                Class targetClass;

                try {
                    // Two Integer.TYPE entries mean two primitive int parameters. Using
                    // Integer.class instead would not match this overload.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.content.Context"), Integer.TYPE, Integer.TYPE};
                    returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    DateUtilityTimeFormatter.targetClass = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    method = ReflectUtil.findMethod(targetClass, "convert24HrTimeInSystemFormat", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // hour and minute are autoboxed into the argument array and unboxed again by
                // invoke. For example, 14 and 5 reach the target as 14 and 5, and no range check
                // happens here.
                return (String) method.invoke(DateUtilityTimeFormatter.targetClass, new Object[]{context, hour, minute});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // The same throwable object is rethrown, so its type and stack trace are kept.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
