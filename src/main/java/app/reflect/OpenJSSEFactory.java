/*
 * Creates instances of the OpenJSSE provider class through its no-argument constructor, which is
 * resolved by reflection once and cached in a static field. Every call returns a new object. A
 * missing class surfaces as NoClassDefFoundError, and exceptions thrown by the constructor pass
 * through unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.openjsse.net.ssl.OpenJSSE;

public class OpenJSSEFactory {
    private static Class<?> targetClass;
    private static Constructor<?> targetConstructor;

    public static OpenJSSE createOpenJSSE() {
        try {
            Constructor<?> ctor = targetConstructor;
            // resolved once, then cached
            if (ctor == null) {
                try {
                    // getDeclaredConstructor finds non-public constructors too, and setAccessible
                    // on the next line allows calling them.
                    ctor = (targetClass = FunctionDelegateComparator.classForName("org.openjsse.net.ssl.OpenJSSE")).getDeclaredConstructor();
                    ctor.setAccessible(true);
                    // Assigned last, so the cache never holds a constructor whose setAccessible
                    // call failed.
                    targetConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (OpenJSSE) ctor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
