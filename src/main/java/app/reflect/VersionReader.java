/*
 * Returns the int result of VersionUtility.getVersion(String), called by reflection. On the first
 * call the method is looked up by name, one String parameter and an int return type, then cached
 * with its class for later calls. Apart from a missing class, failures propagate unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Replaces: VersionUtility.getVersion(String)
 */
public class VersionReader {
    private static Class versionUtilityClassForVersion;
    /**
     * Stays null until lookup and setAccessible succeed, so a failed first call is retried on the
     * next.
     */
    private static Method getVersionMethod;

    public static int getVersion(Object dotDelimVersion) {
        try {
            if (VersionReader.getVersionMethod == null) {
                try {
                    final Class[] types = new Class[1];
                    types[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    final Class returnType = int.class;

                    VersionReader.versionUtilityClassForVersion = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.version_check.VersionUtility");

                    final Method method =
                            ReflectUtil.findMethod(VersionReader.versionUtilityClassForVersion, "getVersion",
                                    types, returnType);

                    method.setAccessible(true);
                    VersionReader.getVersionMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A non-String argument makes invoke throw IllegalArgumentException, which is
                // rethrown as is; the boxed Integer result is unboxed by the cast.
                return (int) VersionReader.getVersionMethod.invoke(VersionReader.versionUtilityClassForVersion, dotDelimVersion);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // T is inferred as RuntimeException, so the method compiles without a throws clause.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
