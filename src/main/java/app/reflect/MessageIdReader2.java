package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Contract: lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.oFDpV5#getMessageId() -> int
public class MessageIdReader2 {

    /**
     * Filled after the first successful lookup. There is no locking, so concurrent first calls may
     * each run the lookup and store their own Method.
     */
    private static Class targetClass;
    private static Method targetMethod;

    public static int readMessageId(Object target) {
        try {
            Class clazz = targetClass;
            Method m = targetMethod;

            // Fast path - already succeeded once
            if (m != null) {
                try {
                    // invoke boxes the int result, and the Integer cast unboxes it for the int
                    // return.
                    return (Integer) m.invoke(target);
                } catch (InvocationTargetException e) {
                    // Rethrow the cause unwrapped from the reflection wrapper
                    throw e.getCause();
                } catch (IllegalAccessException e) {
                    throw e.getCause();
                }
            }

            // Slow path - look up and cache the method
            try {
                targetClass = clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.oFDpV5");
                m = ReflectUtil.findMethod(clazz, "getMessageId", new Class[]{}, int.class);
                m.setAccessible(true);
                // Stored only after setAccessible succeeds, so a failed lookup leaves the cache
                // null and the next call retries.
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                // Report a missing class as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                return (Integer) m.invoke(target);
            } catch (InvocationTargetException e) {
                // Rethrow the cause unwrapped from the reflection wrapper
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so checked throwables escape undeclared. The return
        // type lets callers write throw.
        throw (T) thrown;
    }

}
