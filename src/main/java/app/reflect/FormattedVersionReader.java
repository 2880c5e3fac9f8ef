/*
 * Calls VersionUtility.getFormattedVersion(String) through reflection. On first use it finds the
 * method by name, its one String parameter and its String return type, and caches the method along
 * with its class. Apart from a missing class, which becomes NoClassDefFoundError, failures
 * propagate unwrapped, including checked exceptions from the target.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Replaces: VersionUtility.getFormattedVersion(String)
 */
public class FormattedVersionReader {
    private static Class versionUtilityClassForFormatted;
    /**
     * Assigned only after setAccessible succeeds, so a non-null value is ready to invoke; a failed
     * lookup leaves it null for a retry.
     */
    private static Method getFormattedVersionMethod;

    public static String getFormattedVersion(Object version) {
        try {
            if (FormattedVersionReader.getFormattedVersionMethod == null) {
                try {
                    final Class[] types = new Class[1];
                    types[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                    FormattedVersionReader.versionUtilityClassForFormatted = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.version_check.VersionUtility");

                    final Method method =
                            ReflectUtil.findMethod(FormattedVersionReader.versionUtilityClassForFormatted, "getFormattedVersion",
                                    types, returnType);

                    method.setAccessible(true);
                    FormattedVersionReader.getFormattedVersionMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The argument is typed Object, so a non-String value fails inside invoke with
                // IllegalArgumentException rather than at compile time, and that exception is
                // rethrown as is.
                return (String) FormattedVersionReader.getFormattedVersionMethod.invoke(FormattedVersionReader.versionUtilityClassForFormatted, version);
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
        // The unchecked cast is erased, so it cannot fail and the original throwable escapes
        // unchanged.
        throw (T) thrown;
    }

}
