/*
 * Returns the boolean that isSuffixPattern on a SimpleRuleStore gives for one ElementSelector,
 * calling it by reflection. The accessible Method is cached in a static field after the first
 * lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SuffixPatternInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls isSuffixPattern on s, passing pathPattern as the single ElementSelector argument.
     */
    public static boolean invokeSuffixPattern(Object s, Object pathPattern) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.SimpleRuleStore"), "isSuffixPattern", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector")}, Boolean.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The boxed Boolean from invoke is unboxed with booleanValue. s must be a non-null
            // SimpleRuleStore and pathPattern an ElementSelector or null. Otherwise invoke throws
            // before isSuffixPattern runs.
            return ((Boolean) method.invoke(s, pathPattern)).booleanValue();
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
