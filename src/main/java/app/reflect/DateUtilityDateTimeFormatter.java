/*
 * A context object and a date-time object are turned into a String by the
 * convert24HrTimeInSystemFormat(Context, LocalDateTime) overload of a date utility class resolved
 * by name. The lookup runs once and caches the accessible Method and the class, and each later
 * call only invokes it. Exceptions from the lookup or the target are rethrown without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls DateUtility.convert24HrTimeInSystemFormat(Context, LocalDateTime) through reflection. */
public class DateUtilityDateTimeFormatter {

    private static Method cachedMethod;
    private static Class targetClass;


    public static String convert24HrTimeFromDateTime(Object context, Object dateTime) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (null == method) {
                Class returnType;
                Class targetClass;
                try {
                    // Both parameter classes are resolved by name, so this exact list selects the
                    // LocalDateTime overload rather than any other method of the same name.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("android.content.Context"),
                            FunctionDelegateComparator.classForName("org.threeten.bp.LocalDateTime")};
                    returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    DateUtilityDateTimeFormatter.targetClass = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    method = ReflectUtil.findMethod(targetClass, "convert24HrTimeInSystemFormat", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Arguments are typed as Object here, so invoke checks them at runtime. A context
                // that is not a Context, or a dateTime that is not a LocalDateTime, causes
                // IllegalArgumentException, while null passes for either.
                return (String) method.invoke(DateUtilityDateTimeFormatter.targetClass, new Object[]{context, dateTime});
            } catch (InvocationTargetException e) {
                // getCause yields the exception the formatter itself threw, so callers see that
                // exception instead of the reflective wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
