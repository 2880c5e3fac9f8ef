/*
 * Finds Level's toLevel(String, Level) method, requiring it to return Level, caches it on the
 * first successful call, and invokes it with targetClass as the receiver. Failures of any kind
 * leave through rethrow with their original type, though the signature declares none.
 */
package app.reflect;

import ch.qos.logback.classic.Level;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Resolves a level from a string, with a fallback level. */
public class LevelResolver {
    /**
     * Holds the loaded Level class; besides being searched for toLevel it is the receiver handed
     * to invoke.
     */
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    /**
     * Both arguments are typed Object. They must be null or match String and Level, or invoke
     * throws IllegalArgumentException.
     */
    public static Level toLevel(Object sArg, Object levelArg) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The method is matched by exact parameter types, so a toLevel overload with
                    // different parameters is not chosen.
                    Class<?>[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level")};
                    Class<?> returnType = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
                    method = ReflectUtil.findMethod(targetClass, "toLevel", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast to the compile-time Level type throws ClassCastException if the helper
                // loaded Level through a different class loader.
                return (Level) method.invoke(targetClass, sArg, levelArg);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // T is inferred as RuntimeException, so no throws clause is needed; at runtime the
            // original Throwable propagates unchanged.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
