package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TableBreakHelper {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static void startNewTableIfLimitReached(Object object, Object object2) throws Throwable {
        Class cachedClass = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.html.HTMLLayout"), "startNewTableIfLimitReached", new Class[]{FunctionDelegateComparator.classForName("java.lang.StringBuilder")}, Void.TYPE);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The first argument is the layout instance used as the receiver. The second must be a
            // StringBuilder, matching the single parameter type used in the lookup.
            method.invoke(object, object2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
