/*
 * Formats a Date with a pattern by calling a date utility's getDateString through reflection. The
 * first call resolves getDateString(Date, String) returning String, opens it and caches it in
 * static fields, and each later call only packs the two arguments and invokes.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PatternDateStringFormatter {

    private static Class targetClass;
    private static Method targetMethod;

    public static String formatDate(Object date, Object pattern) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("java.util.Date");
                    Class cls3 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class[] clsArr = {cls2, cls3};
                    Class cls4 = FunctionDelegateComparator.classForName("java.lang.String");
                    // The utility class is loaded last and becomes the lookup target; targetClass
                    // keeps it for use as the receiver below.
                    Class cls5 = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    targetClass = cls5;
                    Method declaredMethod = ReflectUtil.findMethod(cls5, "getDateString", clsArr, cls4);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                Object[] args = {date, pattern};
                // date and pattern map to Date and String in that order; values of other types
                // make invoke throw IllegalArgumentException, which the outer catch rethrows.
                return (String) m2.invoke(targetClass, args);
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
