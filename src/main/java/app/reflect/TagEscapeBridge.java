/*
 * Calls logback's Transform.escapeTags(String) reflectively, caching the Method in static fields
 * after the first lookup. Unlike the other bridges, it declares throws Throwable, so failures
 * propagate directly without the sneaky-throw helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking the static escapeTags method.
 */
public class TagEscapeBridge {

    /**
     * Stores the resolved class as well, since it is later passed to invoke as the receiver.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * strInput is typed Object; a non-String value makes invoke throw IllegalArgumentException.
     */
    public static String invokeEscapeTags(Object strInput) throws Throwable {
        Class<?> clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class<?> strType = FunctionDelegateComparator.classForName("java.lang.String");
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.Transform");
                // strType serves as both the single parameter type and the return type.
                method = ReflectUtil.findMethod(clazz, "escapeTags", new Class<?>[] { strType }, strType);
                method.setAccessible(true);
                cachedClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Keeps the missing class's message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // escapeTags is described as static, and Method.invoke ignores the receiver for a
            // static method, so passing clazz here has no effect on the call.
            return (String) method.invoke(clazz, strInput);
        } catch (InvocationTargetException ite) {
            // Rethrows what escapeTags itself threw.
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
