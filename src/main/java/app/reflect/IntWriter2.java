/*
 * Writes one int through the write(int) method of class ywnnT1, which is loaded by name. The
 * Method is looked up once and kept in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.vIZkK9.in.fWRm01.yChC51.ywnnT1.write(int) reflectively; the lookup is cached.
public class IntWriter2 {
    private static Class targetClass;
    /**
     * Assigned only after a complete lookup, so while it is non-null it is always accessible.
     */
    private static Method targetMethod;

    public static void write(Object instance, int value) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.ywnnT1");
                targetClass = clazz;
                // Requires a primitive int parameter and a void return; a different signature is
                // not matched.
                method = ReflectUtil.findMethod(clazz, "write", new Class[] {int.class}, void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Boxing to Integer for invoke is undone by reflection before ywnnT1.write receives
            // the int.
            method.invoke(instance, value);
        } catch (InvocationTargetException ex) {
            // Rethrows the target's exception without the reflection wrapper.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as unchecked at the call site, so the compiler accepts rethrowing any
        // Throwable.
        throw (T) thrown;
    }
}
