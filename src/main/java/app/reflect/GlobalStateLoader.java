/*
 * Creates a new GlobalState on each call by invoking its zero-argument declared constructor
 * through reflection. The constructor is found on the first call and cached for later ones.
 * Failures are rethrown undeclared.
 */
package app.reflect;

import com.telmetia.leopard.utilities.GlobalState;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class GlobalStateLoader {
    private static Class targetClass;
    /**
     * Written only after the constructor is found and made accessible, so an incomplete lookup is
     * never reused.
     */
    private static Constructor cachedConstructor;

    public static GlobalState newGlobalState() {
        try {
            Constructor cons = cachedConstructor;
            if (cons == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.GlobalState");
                    // Without a zero-argument constructor this throws NoSuchMethodException, which
                    // the outer catch rethrows.
                    cons = targetClass.getDeclaredConstructor();
                    cons.setAccessible(true);
                    cachedConstructor = cons;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Builds a distinct object per call. Callers that need one shared GlobalState must
                // keep the result themselves.
                return (GlobalState) cons.newInstance();
            } catch (InvocationTargetException e) {
                // Any exception from the constructor body comes back as itself.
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
