/*
 * Creates a DeepLinkInvite by reflectively calling its declared no-argument constructor. The
 * constructor is looked up once on the class loaded by name, made accessible so a non-public
 * constructor also works, and cached for later calls.
 */
package app.reflect;

import com.telmetia.leopard.model.invite.DeepLinkInvite;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DeepLinkInviteFactory {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static DeepLinkInvite newDeepLinkInvite() {
        try {
            Constructor each = cachedConstructor;
            // The first call resolves the constructor; if that fails nothing is cached and the
            // next call tries again.
            if (each == null) {
                try {
                    each = (cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.DeepLinkInvite"))
                            .getDeclaredConstructor();
                    each.setAccessible(true);
                    cachedConstructor = each;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Each call builds a fresh instance; only the Constructor is cached, never an
                // object.
                return (DeepLinkInvite) each.newInstance(new Object[0]);
            } catch (InvocationTargetException e) {
                // Passes on what the constructor body threw, not the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so any throwable escapes as it is.
        throw (T) thrown;
    }
}
