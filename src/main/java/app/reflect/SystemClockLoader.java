/*
 * Creates a new SystemClock on each call by invoking its zero-argument declared constructor
 * through reflection. The constructor is looked up once, made accessible and cached. Errors from
 * lookup or construction are rethrown undeclared.
 */
package app.reflect;

import com.telmetia.leopard.utilities.SystemClock;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SystemClockLoader {
    private static Class targetClass;
    /**
     * Null until a lookup fully succeeds. A failed attempt is repeated on the next call.
     */
    private static Constructor cachedConstructor;

    public static SystemClock newSystemClock() {
        try {
            Constructor cons = cachedConstructor;
            if (cons == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemClock");
                    // Matches non-public constructors as well. No zero-argument constructor means
                    // NoSuchMethodException through the outer catch.
                    cons = targetClass.getDeclaredConstructor();
                    // Allows newInstance to call a constructor that is not public.
                    cons.setAccessible(true);
                    cachedConstructor = cons;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Each call returns its own new SystemClock. Only the constructor is cached.
                return (SystemClock) cons.newInstance();
            } catch (InvocationTargetException e) {
                // Rethrows the constructor's own exception instead of the reflection wrapper.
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
