/*
 * Makes a new CognitoUserPoolFactory through its no-argument declared constructor, found by
 * reflection on first use and cached in a static field. setAccessible lets the call reach a
 * constructor that is not public. newInstance builds a fresh object on every call.
 */
package app.reflect;

import com.telmetia.leopard.crypto.config.CognitoUserPoolFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class CognitoUserPoolFactoryBridge {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static CognitoUserPoolFactory createUserPoolFactory() {
        try {
            Constructor constructor = targetConstructor;
            // null means no lookup has succeeded yet. A failed lookup leaves it null, and the next
            // call retries.
            if (constructor == null) {
                try {
                    constructor = (targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.CognitoUserPoolFactory"))
                            .getDeclaredConstructor();
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (CognitoUserPoolFactory) constructor.newInstance(new Object[] {});
            } catch (InvocationTargetException e2) {
                // Unwrapped so that an exception thrown inside the constructor arrives as itself.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared$) {
            // Catches every Throwable, including the NoClassDefFoundError above, and passes it on
            // unchanged without a throws clause.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
