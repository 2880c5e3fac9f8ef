package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DurationFormatBridge {
    private static Class targetClass;
    private static Method formatMethod;

    /**
     * durationValue must be an instance of the parameter class looked up below. Otherwise invoke
     * throws IllegalArgumentException, which propagates unchanged.
     */
    public static String formatDuration(Object typedJsxMap, Object durationValue) throws Throwable {
        Class targetClass_ = targetClass;
        Method method_ = formatMethod;
        if (method_ == null) {
            try {
                Class[] params;

                params = new Class[] { FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration") };

                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                // The target method is named format. The parameter type is resolved by name like
                // the class itself.
                method_ = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "format", params, returnType);
                method_.setAccessible(true);
                formatMethod = method_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = { durationValue };
            return (String) method_.invoke(typedJsxMap, args);
        } catch (InvocationTargetException e) {
            // Callers get the target's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
