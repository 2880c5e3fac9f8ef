/*
 * Reads the int value of a cx5n85 instance by calling its getValue method reflectively. The Method
 * is resolved lazily and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.vIZkK9.in.fWRm01.bFN3p6.cx5n85.getValue() reflectively; the lookup is cached.
public class ValueReader2 {
    private static Class targetClass;
    /**
     * Null until resolved; a failure keeps it null, so the next call tries again.
     */
    private static Method targetMethod;

    public static int getValue(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.cx5n85");
                targetClass = clazz;
                // Requires no parameters and a primitive int return, so other getValue overloads
                // don't match.
                method = ReflectUtil.findMethod(clazz, "getValue", new Class[] {}, int.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke returns the int boxed as an Integer, which is cast and unboxed; a null
            // instance makes invoke throw NullPointerException.
            return (Integer) method.invoke(instance);
        } catch (InvocationTargetException ex) {
            // Rethrows what the target getValue threw.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so any Throwable can be rethrown
        // undeclared.
        throw (T) thrown;
    }
}
