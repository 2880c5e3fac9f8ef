/*
 * Resolves the buildByHours(double) factory on logback's Duration, requiring a Duration result,
 * caches it after the first success and calls it with the given hour count. Exceptions from the
 * factory propagate as their own type through the declared throws Throwable.
 */
package app.reflect;

import ch.qos.logback.core.util.Duration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Builds a Duration from the supplied number of hours. */
public class HoursPeriodBuilder {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static Duration buildByHours(double hours) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class<?> returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
                method = ReflectUtil.findMethod(targetClass, "buildByHours", new Class[]{double.class}, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // For example buildByHours(1.5) passes a boxed Double 1.5 that invoke unboxes; the
            // receiver targetClass is ignored if the method is static.
            return (Duration) method.invoke(targetClass, hours);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
