package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setPattern on the given view object through a method looked up once by class name.
 */
public class PatternLayoutPatternSetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void applyPattern(Object pinView, Object pattern) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("ch.qos.logback.classic.PatternLayout");
                    cachedClass = cls;
                    // Looked up with one String parameter and a void return type.
                    method = ReflectUtil.findMethod(cls, "setPattern", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // pinView is the receiver; pattern is passed as the single String argument.
                method.invoke(pinView, pattern);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
