/*
 * Reads the int result of getMin from the given object by reflection, finding the Method on
 * FormatInfo the first time and reusing it from static fields; errors reach callers unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getMin() from a FormatInfo instance through reflection. The Method is cached after the first
 * lookup.
 */
public class MinGetter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * getMin():int
     *
     */
    public static int getMin(Object fileSize) throws NoSuchMethodException {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            // Lookup runs only while the cache is empty; the Method is cached after setAccessible
            // succeeds, so a failed lookup is tried again.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[] { };
                    Class returnType = int.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    method = ReflectUtil.findMethod(clazz, "getMin", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The boxed Integer from invoke is unboxed by the cast, so a getMin result of 5 is
                // returned as the int 5; a null receiver makes invoke throw NullPointerException,
                // rethrown as is.
                return (Integer) method.invoke(fileSize);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets checked throwables leave without a declaration.
        throw (T) thrown;
    }
}
