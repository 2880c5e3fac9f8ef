/*
 * Creates AuthException objects through a constructor that takes an int and a String, found by
 * reflection and kept in static fields. The first call finds and stores the constructor, and later
 * calls reuse it. Every failure reaches the caller as the original throwable, even though the
 * method declares no checked exceptions.
 */
package app.reflect;

import com.telmetia.leopard.api.login.AuthException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AuthExceptionFactoryBridge {
    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds. While it is null, every call runs the lookup again.
     */
    private static Constructor targetConstructor;

    public static AuthException createAuthException(int i, Object obj) {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    constructor = (targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.login.AuthException"))
                            .getDeclaredConstructor(Integer.TYPE, FunctionDelegateComparator.classForName("java.lang.String"));
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The int is boxed to Integer for newInstance. obj must be a String or null,
                // otherwise newInstance throws IllegalArgumentException.
                return (AuthException) constructor.newInstance(new Object[] {i, obj});
            } catch (InvocationTargetException e2) {
                // Unwrapping means the caller sees the exception thrown by the AuthException
                // constructor itself, not the reflective wrapper.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
