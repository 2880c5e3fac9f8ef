/*
 * Creates a new DeepLinkUtility on each call through its no-argument declared constructor. The
 * constructor is looked up once, made accessible and cached. Lookup and construction failures are
 * rethrown undeclared.
 */
package app.reflect;

import com.telmetia.leopard.utilities.DeepLinkUtility;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DeepLinkUtilityLoader {
    private static Class targetClass;
    /**
     * Null until a lookup succeeds. A failure leaves it null and the next call looks again.
     */
    private static Constructor cachedConstructor;

    public static DeepLinkUtility newDeepLinkUtility() {
        try {
            Constructor cons = cachedConstructor;
            if (cons == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DeepLinkUtility");
                    // getDeclaredConstructor also finds non-public constructors. With no
                    // zero-argument one it throws NoSuchMethodException, which goes to the outer
                    // catch.
                    cons = targetClass.getDeclaredConstructor();
                    // Needed to call a constructor that is not public.
                    cons.setAccessible(true);
                    cachedConstructor = cons;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Only the Constructor is shared. Each call builds a separate object.
                return (DeepLinkUtility) cons.newInstance();
            } catch (InvocationTargetException e) {
                // An exception thrown by the constructor body is rethrown as itself.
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
