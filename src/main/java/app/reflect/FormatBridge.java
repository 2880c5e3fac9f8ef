package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.TimeFormat;

public class FormatBridge {
    private static Class targetClass;
    private static Method getFormatMethod;

    /**
     * scripter is passed as Object, so its type is checked only by invoke. A mismatch raises
     * IllegalArgumentException, which is not caught.
     */
    public static TimeFormat getFormat(Object typedJsxMap, Object scripter) throws Throwable {
        Class targetClass_ = targetClass;
        Method method_ = getFormatMethod;
        if (method_ == null) {
            try {
                Class[] params;

                // The parameter type is loaded by name. A missing class ends in
                // NoClassDefFoundError and nothing is cached.
                params = new Class[] { FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.TimeUnit") };

                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.TimeFormat");
                method_ = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "getFormat", params, returnType);
                method_.setAccessible(true);
                getFormatMethod = method_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = { scripter };
            return (TimeFormat) method_.invoke(typedJsxMap, args);
        } catch (InvocationTargetException e) {
            // The target's exception is rethrown unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
