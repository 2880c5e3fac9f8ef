/*
 * Evaluates fullPathMatch on an ElementSelector through a Method cached after the first lookup,
 * and returns the primitive result. Exceptions from the target are unwrapped and thrown through
 * the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls fullPathMatch(ElementPath) on an ElementSelector target and returns a boolean. Unlike
 * FullPathMatchListBridge, it declares Throwable.
 */
public class FullPathMatchBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static boolean fullPathMatch(Object obj, Object arg0) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[]{ 
                    FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath")
                };
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector");
                cachedClass = clazz;
                // boolean.class is passed directly because a primitive has no class name to load.
                // FullPathMatchListBridge, by contrast, resolves its List return type by name.
                method = ReflectUtil.findMethod(clazz, "fullPathMatch", parameterTypes, boolean.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke boxes the primitive result into a Boolean, and the cast unboxes it back, so
            // the caller gets the target's own true or false.
            return (Boolean)method.invoke(obj, arg0);
        } catch (InvocationTargetException e) {
            // Unwrapped, so a failure inside the match appears with its own type.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
