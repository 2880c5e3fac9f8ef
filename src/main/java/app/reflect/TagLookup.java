/*
 * Calls the getTag method of the logback LogcatAppender on a given appender instance, passing a
 * logging event, and returns the String it gives. The Method, taking one ILoggingEvent, is looked
 * up once by name and return type and cached statically. Failures propagate through throws
 * Throwable, with exceptions from getTag unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TagLookup {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getTag(Object instance, Object event) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent")};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                cls = FunctionDelegateComparator.classForName("ch.qos.logback.classic.android.LogcatAppender");
                cachedClass = cls;
                method = ReflectUtil.findMethod(cls, "getTag", parameterTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // A non-null event of another type than ILoggingEvent makes invoke throw
            // IllegalArgumentException.
            return (String) method.invoke(instance, new Object[]{event});
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

}
