/*
 * Passes a byte array to the write method of class p5TO65, which is loaded by name. The Method is
 * found on the first call and reused after that. Whatever the target throws reaches the caller
 * unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.vIZkK9.in.fWRm01.yChC51.p5TO65.write(byte[]) reflectively; the lookup is cached.
public class ByteArrayWriter {
    private static Class targetClass;
    /**
     * Stays null until a lookup finishes, so a lookup that fails is tried again on the next call.
     */
    private static Method targetMethod;

    public static void write(Object instance, byte[] bytes) {
        try {
            Class clazz = targetClass;
            // Reads the cache into locals once, so the rest of the call works from one snapshot of
            // the static fields.
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.p5TO65");
                targetClass = clazz;
                // "[B" is the JVM binary name of byte[], so only write(byte[]) with a void return
                // matches.
                method = ReflectUtil.findMethod(clazz, "write", new Class[] {FunctionDelegateComparator.classForName("[B")}, void.class);
                method.setAccessible(true);
                // Stored only after setAccessible has run, so any cached method is ready to
                // invoke.
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(instance, new Object[] {bytes});
        } catch (InvocationTargetException ex) {
            // Unwraps the exception thrown inside write so the caller sees it and not the
            // reflection wrapper.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass
        // undeclared. The unchecked cast keeps the object as it is.
        throw (T) thrown;
    }
}
