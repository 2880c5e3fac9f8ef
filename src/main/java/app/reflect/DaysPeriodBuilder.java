/*
 * Resolves the buildByDays(double) factory on logback's Duration class, requiring a Duration
 * return type, caches it after the first success and calls it with the given day count. Exceptions
 * thrown by the factory come back as their own type through the declared throws Throwable.
 */
package app.reflect;

import ch.qos.logback.core.util.Duration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Builds a Duration from the supplied number of days. */
public class DaysPeriodBuilder {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static Duration buildByDays(double days) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class<?> returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
                method = ReflectUtil.findMethod(targetClass, "buildByDays", new Class[]{double.class}, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // days is boxed to Double for invoke and unboxed for the target; targetClass is passed
            // as the receiver, which invoke ignores when the method is static.
            return (Duration) method.invoke(targetClass, days);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
