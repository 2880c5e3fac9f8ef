/*
 * Calls encodeTypeAndLength(biezP3, long) on an instance of class r3slr7, which is loaded by name.
 * The owner class and the parameter class are both resolved at runtime, and the Method is cached
 * once found.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.vIZkK9.in.fWRm01.yChC51.r3slr7.encodeTypeAndLength(biezP3, long) reflectively; the lookup is cached.
public class TypeAndLengthEncoder2 {
    private static Class targetClass;
    /**
     * Stored only after setAccessible has run, so any non-null value is ready to invoke.
     */
    private static Method targetMethod;

    public static void encodeTypeAndLength(Object instance, Object type, long length) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.r3slr7");
                targetClass = clazz;
                // The parameter class biezP3 is looked up by name too; if either class is missing,
                // the ClassNotFoundException is turned into NoClassDefFoundError.
                method = ReflectUtil.findMethod(clazz, "encodeTypeAndLength", new Class[] {FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3"), long.class}, void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A type object that is not a biezP3 makes invoke throw IllegalArgumentException,
            // which the outer catch passes on. length is boxed and then unboxed by reflection.
            method.invoke(instance, type, length);
        } catch (InvocationTargetException ex) {
            // Unwraps the exception thrown by the encoder method.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original Throwable is thrown unchanged and needs no
        // declaration.
        throw (T) thrown;
    }
}
