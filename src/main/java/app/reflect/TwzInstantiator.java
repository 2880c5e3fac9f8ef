/*
 * Creates a StatusUtil by calling its Context constructor reflectively, with the given object as
 * the argument. The constructor is fetched with getDeclaredConstructor, which can reach non-public
 * constructors. It is then made accessible and cached in a static field, so later calls only pay
 * for newInstance.
 */
package app.reflect;

import ch.qos.logback.core.status.StatusUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class TwzInstantiator {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static StatusUtil instantiate(Object obj) {
        try {
            Constructor cachedConstructor = TwzInstantiator.cachedConstructor;
            if (cachedConstructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.core.status.StatusUtil");
                    Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"),
                    };
                    // getDeclaredConstructor throws NoSuchMethodException when no constructor
                    // takes exactly a Context; the outer handler catches it and rethrows it
                    // unchanged.
                    cachedConstructor = targetClass.getDeclaredConstructor(parameterTypes);
                    cachedConstructor.setAccessible(true);
                    TwzInstantiator.cachedConstructor = cachedConstructor;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj must be a Context or null, otherwise newInstance throws
                // IllegalArgumentException; an exception from the constructor body arrives wrapped
                // and is unwrapped below.
                return (StatusUtil)cachedConstructor.newInstance(obj);
            }
            catch(InvocationTargetException e) {
                throw e.getCause();
            }
            catch(IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
