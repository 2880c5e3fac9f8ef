/*
 * Creates a VersionCheckUtil through its declared no-argument constructor by reflection. The class
 * is resolved by name on the first call and the accessible constructor is cached for reuse. Each
 * call returns a new instance. Failures such as NoSuchMethodException from the lookup reach the
 * caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.utilities.version_check.VersionCheckUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Replaces: new VersionCheckUtil()
 */
public class VersionCheckUtilProvider {
    private static Class versionCheckUtilClass;
    /**
     * Checked for null before each call. It is stored only after setAccessible, so a cached
     * constructor is ready for newInstance.
     */
    private static Constructor versionCheckUtilConstructor;

    public static VersionCheckUtil createVersionCheckUtil() {
        try {
            if (VersionCheckUtilProvider.versionCheckUtilConstructor == null) {
                try {
                    VersionCheckUtilProvider.versionCheckUtilClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.version_check.VersionCheckUtil");

                    final Constructor constructor
                            = VersionCheckUtilProvider.versionCheckUtilClass.getDeclaredConstructor();

                    constructor.setAccessible(true);
                    VersionCheckUtilProvider.versionCheckUtilConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // No arguments are passed, matching the empty parameter list used in the lookup.
                return (VersionCheckUtil) VersionCheckUtilProvider.versionCheckUtilConstructor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure removes the cast, so the throwable is thrown unchanged.
        throw (T) thrown;
    }

}
