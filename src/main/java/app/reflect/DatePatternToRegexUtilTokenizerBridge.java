package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls tokenize on the given instance through reflection. */
public class DatePatternToRegexUtilTokenizerBridge {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    /**
     * Declares Throwable, so callers must handle whatever tokenize throws.
     */
    public static List tokenize(Object self) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class<?> returnType = FunctionDelegateComparator.classForName("java.util.List");
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.DatePatternToRegexUtil");
                method = ReflectUtil.findMethod(targetClass, "tokenize", new Class[]{}, returnType);
                method.setAccessible(true);
                // Cached only after setAccessible, so later calls skip both the lookup and the
                // access setup.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Raw List cast, so element types are unchecked. A null self throws
            // NullPointerException.
            return (List) method.invoke(self);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
