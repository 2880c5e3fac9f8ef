/*
 * Calls the no-argument getDefaultConverterMap on a logback HTMLLayoutBase and returns the Map it
 * yields. The Method is looked up when cachedMethod is null and is then reused from static fields.
 * A failure inside the target comes out as its own exception, declared through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultConverterMapBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static Map getDefaultConverterMap(Object target) throws Throwable {
        Class clazz = cachedClass;
        java.lang.reflect.Method m = cachedMethod;
        if (m == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.html.HTMLLayoutBase");
                cachedClass = clazz;
                // The empty Class array selects the overload with no parameters. The Map is
                // returned raw, and its key and value types are not checked.
                m = ReflectUtil.findMethod(clazz, "getDefaultConverterMap", new Class[]{}, FunctionDelegateComparator.classForName("java.util.Map"));
                m.setAccessible(true);
                cachedMethod = m;
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }
        try {
            // target must be an instance of HTMLLayoutBase. For an instance method, a null target makes
            // invoke throw NullPointerException.
            return (Map) m.invoke(target);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
