/*
 * Calls encodeTypeChunked(biezP3) on an instance of class p5TO65 through reflection. Both classes
 * are loaded by name, and the Method is resolved once and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.vIZkK9.in.fWRm01.yChC51.p5TO65.encodeTypeChunked(biezP3) reflectively; the lookup is cached.
public class TypeChunkedEncoder {
    private static Class targetClass;
    /**
     * Null until a lookup finishes, which makes each call retry after a failed one.
     */
    private static Method targetMethod;

    public static void encodeTypeChunked(Object instance, Object type) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.p5TO65");
                targetClass = clazz;
                // The single parameter type is biezP3, loaded by name, and the return must be
                // void.
                method = ReflectUtil.findMethod(clazz, "encodeTypeChunked", new Class[] {FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3")}, void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // type must be a biezP3 instance, or invoke throws IllegalArgumentException; a null
            // instance makes it throw NullPointerException. The outer catch rethrows both.
            method.invoke(instance, type);
        } catch (InvocationTargetException ex) {
            // Rethrows what encodeTypeChunked itself threw.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as unchecked at the call site, so the compiler accepts throwing any
        // Throwable.
        throw (T) thrown;
    }
}
