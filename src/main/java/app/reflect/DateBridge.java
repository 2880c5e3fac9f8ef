package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateBridge {
    private static Class targetClass;
    private static Method nowMethod;

    /**
     * Returns the Date produced by the target's now method. A null result passes through the cast
     * unchanged.
     */
    public static Date getNow(Object typedJsxMap) throws Throwable {
        Class targetClass_ = targetClass;
        Method method_ = nowMethod;
        // First use performs the lookup. Later calls reuse the stored Method.
        if (method_ == null) {
            try {
                Class[] params = {};

                Class returnType = FunctionDelegateComparator.classForName("java.util.Date");
                method_ = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "now", params, returnType);
                method_.setAccessible(true);
                nowMethod = method_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = {};
            return (Date) method_.invoke(typedJsxMap, args);
        } catch (InvocationTargetException e) {
            // The target's own exception reaches the caller instead of the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
