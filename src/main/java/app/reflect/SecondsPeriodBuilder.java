/*
 * Resolves the buildBySeconds(double) factory on logback's Duration, requiring a Duration return
 * type, caches it after the first success and calls it with the given seconds. Exceptions from the
 * factory come back unwrapped through the declared throws Throwable.
 */
package app.reflect;

import ch.qos.logback.core.util.Duration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Builds a Duration from the supplied number of seconds. */
public class SecondsPeriodBuilder {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static Duration buildBySeconds(double seconds) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class<?> returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
                method = ReflectUtil.findMethod(targetClass, "buildBySeconds", new Class[]{double.class}, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // For example buildBySeconds(30.0) boxes 30.0 to Double for invoke; targetClass is the
            // receiver, ignored when the method is static.
            return (Duration) method.invoke(targetClass, seconds);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
