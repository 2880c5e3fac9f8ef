/*
 * Calls logback's static Transform.escapeTags(StringBuffer) by reflection and returns the String
 * it produces. The Method is resolved on first use and held in static fields. The cause of an
 * InvocationTargetException is thrown out under throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EscapeTagsBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static String escapeTags(Object input) throws Throwable {
        Class clazz = cachedClass;
        java.lang.reflect.Method m = cachedMethod;
        if (m == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.Transform");
                cachedClass = clazz;
                m = ReflectUtil.findMethod(clazz, "escapeTags", new Class[]{FunctionDelegateComparator.classForName("java.lang.StringBuffer")}, FunctionDelegateComparator.classForName("java.lang.String"));
                m.setAccessible(true);
                cachedMethod = m;
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }
        try {
            // input must be a StringBuffer or null; a String or StringBuilder makes invoke throw
            // IllegalArgumentException, which passes through unwrapped. clazz as the receiver is
            // ignored because the method is static.
            return (String) m.invoke(clazz, input);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
