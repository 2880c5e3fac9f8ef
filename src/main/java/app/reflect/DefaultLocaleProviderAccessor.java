/*
 * Creates locale provider objects through the class's declared no-argument constructor, which is
 * made accessible and cached after the first lookup. defaultLocaleProvider simply forwards to
 * newDefaultLocaleProvider, so both return a fresh object on each call. Lookup and constructor
 * failures are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/** Creates a DefaultLocaleProvider through its declared no-argument constructor. */
public class DefaultLocaleProviderAccessor {

    private static Constructor cachedConstructor;
    private static Class targetClass;


    public static com.telmetia.leopard.utilities.DefaultLocaleProvider newDefaultLocaleProvider() {
        try {
            Constructor constructor = cachedConstructor;
            if (null == constructor) {
                Class clazz;
                try {
                    targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DefaultLocaleProvider");
                    // If no zero-argument constructor is declared, NoSuchMethodException reaches
                    // the outer catch and is rethrown unchanged.
                    constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (com.telmetia.leopard.utilities.DefaultLocaleProvider) constructor.newInstance();
            } catch (InvocationTargetException e) {
                // An exception thrown inside the constructor body arrives wrapped, and getCause
                // hands the original to the caller.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * This is not a shared instance: every call builds a new provider.
     */
    public static com.telmetia.leopard.utilities.DefaultLocaleProvider defaultLocaleProvider() {
        return newDefaultLocaleProvider();
    }
}
