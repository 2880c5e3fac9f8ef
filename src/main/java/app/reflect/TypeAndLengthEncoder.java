/*
 * Calls encodeTypeAndLength(biezP3, long) on an instance of class p5TO65, which is loaded by name.
 * Both the owner class and the parameter class are resolved at runtime, and the Method is cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.vIZkK9.in.fWRm01.yChC51.p5TO65.encodeTypeAndLength(biezP3, long) reflectively; the lookup is cached.
public class TypeAndLengthEncoder {
    private static Class targetClass;
    /**
     * Null until both classes load and the method is found; otherwise the lookup runs again on the
     * next call.
     */
    private static Method targetMethod;

    public static void encodeTypeAndLength(Object instance, Object type, long length) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.p5TO65");
                targetClass = clazz;
                // The biezP3 parameter type is also loaded by name, so a missing class on either
                // side becomes NoClassDefFoundError.
                method = ReflectUtil.findMethod(clazz, "encodeTypeAndLength", new Class[] {FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3"), long.class}, void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // type must be an instance of biezP3, or invoke throws IllegalArgumentException, which
            // the outer catch rethrows. length is boxed and then unboxed by reflection.
            method.invoke(instance, type, length);
        } catch (InvocationTargetException ex) {
            // Rethrows the encoder's own exception.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets the original throwable escape without a throws clause.
        throw (T) thrown;
    }
}
