/*
 * Creates a RuntimeGenericError from an InterruptedException by reflectively calling its declared
 * constructor. The constructor is found with getDeclaredConstructor on the first call, made
 * accessible and cached, and later calls only call newInstance. Failures propagate unchecked
 * through rethrowUnchecked.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import com.telmetia.leopard.exceptions.RuntimeGenericError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RuntimeGenericErrorFactory {
    private static Constructor targetConstructor;
    private static Class targetClass;

    /**
     * Wraps the constructor RuntimeGenericError(InterruptedException).
     */
    public static RuntimeGenericError newRuntimeGenericError(Object exception) {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = classForName("com.telmetia.leopard.exceptions.RuntimeGenericError");
                    // getDeclaredConstructor also finds non-public constructors, which
                    // setAccessible then opens. If no constructor takes an InterruptedException,
                    // it throws NoSuchMethodException, which leaves unchecked.
                    constructor = targetClass.getDeclaredConstructor(classForName("java.lang.InterruptedException"));
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // An argument that is not an InterruptedException makes newInstance throw
                // IllegalArgumentException.
                return (RuntimeGenericError) constructor.newInstance(exception);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable $ex) {
            throw rethrowUnchecked($ex);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable; // rely on vacuous cast
    }
}
