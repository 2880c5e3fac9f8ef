/*
 * Creates a User through its two-String constructor, found by reflection on the first call and
 * cached with the class in static fields. The arguments go to the constructor in order, token
 * first and email second. Failures from the constructor reach the caller as themselves.
 */
package app.reflect;

import com.telmetia.leopard.model.user.User;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class UserFactory {
    private static Class cachedClass;

    private static Constructor cachedConstructor;

    public static User newUser(Object token, Object email) {
        try {
            Class clazz = cachedClass;
            Constructor ctor = cachedConstructor;
            if (ctor == null) {
                try {
                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.User");

                    // Both parameter types are String, so only a (String, String) constructor is
                    // matched, and the caller's token and email must be Strings or null.
                    final Class[] paramTypes = {
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("java.lang.String")
                    };

                    ctor = clazz.getDeclaredConstructor(paramTypes);
                    ctor.setAccessible(true);

                    cachedConstructor = ctor;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // newInstance wraps anything thrown in the constructor body in an
                // InvocationTargetException, which is unwrapped here so the original exception
                // propagates.
                return (User) ctor.newInstance(token, email);
            } catch (final InvocationTargetException ite) {
                throw ite.getCause();
            } catch (final IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
