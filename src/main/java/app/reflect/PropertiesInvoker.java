/*
 * Passes a Properties object by reflection to putProperties on a LoggerContext instance, resolving
 * the Method once and keeping it in static fields.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PropertiesInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static void invokePutProperties(Object instance, Object arg0) throws java.lang.Throwable {
        Class tmpClass = cachedClass;
        Method tmpMethod = cachedMethod;
        if (tmpMethod == null) {
            try {
                // Matched by the name putProperties, one java.util.Properties parameter and a void
                // return type.
                tmpMethod = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext"),
                    "putProperties",
                    new Class[]{
                    FunctionDelegateComparator.classForName("java.util.Properties")
                    },
                    Void.TYPE
                );
                tmpMethod.setAccessible(true);
                cachedMethod = tmpMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // arg0 must be a Properties or null, otherwise invoke throws IllegalArgumentException,
            // which escapes as the throws Throwable clause allows.
            tmpMethod.invoke(instance, arg0);
        } catch (java.lang.reflect.InvocationTargetException ex) {
            // Rethrows what putProperties threw.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
