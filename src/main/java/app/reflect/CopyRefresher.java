/*
 * Resolves COWArrayList's no-argument refreshCopy method on first use, caches it statically, and
 * calls it on the given object. This wrapper declares throws Throwable instead of rethrowing
 * undeclared, so callers must handle checked exceptions it passes on.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls refreshCopy on the given instance through reflection. */
public class CopyRefresher {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static void refreshCopy(Object ps) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.COWArrayList");
                method = ReflectUtil.findMethod(targetClass, "refreshCopy", new Class[]{}, void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(ps);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the caller sees the exception refreshCopy itself
            // threw, not InvocationTargetException.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
