/*
 * Computes an EntrywayAnimState's hash code by invoking that class's own hashCode through
 * reflection. The first call resolves hashCode with no parameters and an int result, opens it and
 * caches it, and hashOf is a second entry point that delegates to animStateHash.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntrywayAnimStateHasher {

    private static Class targetClass;
    private static Method targetMethod;

    public static int animStateHash(Object state) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] clsArr = new Class[0];
                    Class cls2 = Integer.TYPE;
                    Class cls3 = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState");
                    targetClass = cls3;
                    Method declaredMethod = ReflectUtil.findMethod(cls3, "hashCode", clsArr, cls2);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                // state is the receiver; invoke boxes the int result as Integer, and the cast plus
                // auto-unboxing turn it back into int.
                return (Integer) m2.invoke(state);
            } catch (InvocationTargetException ex2) {
                // A throwable raised inside hashCode is rethrown as itself, not wrapped.
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the same result as animStateHash for every input, exceptions included.
     */
    public static int hashOf(Object state) {
        return animStateHash(state);
    }
}
