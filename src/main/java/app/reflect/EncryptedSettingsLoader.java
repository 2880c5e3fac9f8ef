/*
 * Constructs a new EncryptedSettings per call through its no-argument declared constructor. The
 * constructor is located once, made accessible and cached. Errors from lookup or construction are
 * rethrown undeclared through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.utilities.EncryptedSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class EncryptedSettingsLoader {
    private static Class targetClass;
    /**
     * Null until a complete lookup succeeds. A failed lookup is retried on the next call.
     */
    private static Constructor cachedConstructor;

    public static EncryptedSettings newEncryptedSettings() {
        try {
            Constructor cons = cachedConstructor;
            if (cons == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.EncryptedSettings");
                    // Finds non-public constructors too. NoSuchMethodException, when there is no
                    // zero-argument constructor, reaches the outer catch.
                    cons = targetClass.getDeclaredConstructor();
                    // Required before newInstance when the constructor is not public.
                    cons.setAccessible(true);
                    cachedConstructor = cons;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Only the constructor is cached. Each call returns a separate instance.
                return (EncryptedSettings) cons.newInstance();
            } catch (InvocationTargetException e) {
                // Passes the constructor's own exception on instead of the wrapper.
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
