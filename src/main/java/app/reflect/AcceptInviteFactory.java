/*
 * Builds an AcceptInvite by reflectively calling its declared one-String constructor. The class
 * and constructor are resolved on first use, and the constructor is cached in a static field for
 * later calls. Any failure, checked or not, escapes createAcceptInvite undeclared through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.model.lock.data.AcceptInvite;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AcceptInviteFactory {

    private static Constructor targetConstructor;
    private static Class targetClass;

    public static AcceptInvite createAcceptInvite(Object value) {
        try {
            Constructor local_Constructor = targetConstructor;
            if (local_Constructor == null) {
                try{
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.AcceptInvite");
                    // The value passed later must be a String or null, or newInstance throws
                    // IllegalArgumentException.
                    local_Constructor = targetClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("java.lang.String")});
                    local_Constructor.setAccessible(true);
                    targetConstructor = local_Constructor;
                } catch (ClassNotFoundException e) {
                    // Leaves targetConstructor null, so the next call tries the lookup again.
                    throw new NoClassDefFoundError(e.getMessage());
                    }
                }
            try {
                return (AcceptInvite) local_Constructor.newInstance(new Object[]{value});
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the exception the constructor
                // itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e2) {
                throw e2.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
