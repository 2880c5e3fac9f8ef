/*
 * Builds a new ApplicationLifecycleManager on every call, using its no-argument declared
 * constructor. The constructor is located and made accessible on the first call and then cached.
 * Constructor failures reach the caller as their original throwable.
 */
package app.reflect;

import com.telmetia.leopard.utilities.ApplicationLifecycleManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ApplicationLifecycleManagerFactory {

    private static Class cachedClass;
    /**
     * Only cachedConstructor is tested for null. cachedClass is written during the first lookup
     * and is not read again here.
     */
    private static Constructor cachedConstructor;

    public static ApplicationLifecycleManager createLifecycleManager() {
        try {
            Constructor c = cachedConstructor;
            if (c == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ApplicationLifecycleManager");
                    // getDeclaredConstructor also finds a non-public constructor. If none takes no
                    // arguments, the NoSuchMethodException is passed on by the outer catch.
                    c = cachedClass.getDeclaredConstructor();
                    c.setAccessible(true);
                    cachedConstructor = c;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Each call yields a separate instance; only the constructor is reused.
                return (ApplicationLifecycleManager)c.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
