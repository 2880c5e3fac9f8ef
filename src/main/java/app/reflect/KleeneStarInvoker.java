/*
 * Reflectively calls isKleeneStar on a SimpleRuleStore, passing one String, and returns its
 * boolean result. The Method is resolved on the first call and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class KleeneStarInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean invokeKleeneStar(Object rule, Object item) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                // The lookup asks for a String parameter and a boolean return, so item must be a
                // String or null. Any other type makes invoke throw IllegalArgumentException,
                // which this method does not catch.
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.SimpleRuleStore"), "isKleeneStar", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, Boolean.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return ((Boolean) method.invoke(rule, item)).booleanValue();
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
