/*
 * Builds a new DefaultNameUtil on each call using its zero-argument declared constructor. The
 * constructor is resolved on the first call and then reused. Every failure leaves through
 * sneakyThrow without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.utilities.DefaultNameUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DefaultNameUtilLoader {
    private static Class targetClass;
    /**
     * Written only after getDeclaredConstructor and setAccessible succeed, so a half-finished
     * lookup is never cached.
     */
    private static Constructor cachedConstructor;

    public static DefaultNameUtil newDefaultNameUtil() {
        try {
            Constructor cons = cachedConstructor;
            if (cons == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DefaultNameUtil");
                    // Throws NoSuchMethodException when no zero-argument constructor exists. The
                    // outer catch rethrows it.
                    cons = targetClass.getDeclaredConstructor();
                    // Lets newInstance run even when the constructor is not public.
                    cons.setAccessible(true);
                    cachedConstructor = cons;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // newInstance returns a distinct object per call. InstantiationException, if
                // raised, falls through to the outer catch.
                return (DefaultNameUtil) cons.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
