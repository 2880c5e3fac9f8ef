/*
 * Calls computeConverterName(Converter) on a logback HTMLLayoutBase and returns its String result.
 * The Method is looked up on first use and cached in static fields. This method declares throws
 * Throwable and passes out the cause of an InvocationTargetException directly, as a declared
 * exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConverterNameBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    /**
     * target must be an instance of HTMLLayoutBase, since computeConverterName is called on it and not on
     * clazz. node is checked against Converter only at invoke time.
     */
    public static String computeConverterName(Object target, Object node) throws Throwable {
        Class clazz = cachedClass;
        java.lang.reflect.Method m = cachedMethod;
        if (m == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.html.HTMLLayoutBase");
                cachedClass = clazz;
                m = ReflectUtil.findMethod(clazz, "computeConverterName", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.Converter")}, FunctionDelegateComparator.classForName("java.lang.String"));
                m.setAccessible(true);
                cachedMethod = m;
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }
        try {
            // invoke returns whatever String the target produced; a null result passes the cast
            // unchanged. A target of the wrong class makes invoke throw IllegalArgumentException,
            // which is not caught here.
            return (String) m.invoke(target, node);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
