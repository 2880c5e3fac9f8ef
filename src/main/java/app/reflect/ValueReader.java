/*
 * Reads the int value of a biezP3 instance by calling its getValue method reflectively. The lookup
 * happens once, and the Method is reused after that.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.vIZkK9.in.fWRm01.bFN3p6.biezP3.getValue() reflectively; the lookup is cached.
public class ValueReader {
    private static Class targetClass;
    /**
     * Assigned only after setAccessible succeeds; a failed lookup leaves it null for a retry.
     */
    private static Method targetMethod;

    public static int getValue(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3");
                targetClass = clazz;
                // Matches only a no-argument getValue that returns a primitive int.
                method = ReflectUtil.findMethod(clazz, "getValue", new Class[] {}, int.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The boxed Integer from invoke is cast and unboxed, and a null instance makes invoke
            // throw NullPointerException.
            return (Integer) method.invoke(instance);
        } catch (InvocationTargetException ex) {
            // Passes on the exception thrown by getValue itself.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets checked exceptions leave getValue without a throws clause.
        throw (T) thrown;
    }
}
