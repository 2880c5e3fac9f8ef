package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateFormatBridge {
    private static Class targetClass;
    private static Method formatDurationMethod;

    /**
     * Delegates to the target's formatDuration, which takes a Date. Another type of toDate makes
     * invoke throw IllegalArgumentException, and null passes through.
     */
    public static String formatDurationText(Object typedJsxMap, Object toDate) throws Throwable {
        Class targetClass_ = targetClass;
        Method method_ = formatDurationMethod;
        // Lookup happens once; later calls reuse the cached Method.
        if (method_ == null) {
            try {
                Class[] params;

                params = new Class[] { FunctionDelegateComparator.classForName("java.util.Date") };

                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                method_ = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "formatDuration", params, returnType);
                method_.setAccessible(true);
                formatDurationMethod = method_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = { toDate };
            return (String) method_.invoke(typedJsxMap, args);
        } catch (InvocationTargetException e) {
            // Callers receive the target's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
