/*
 * Calls VersionUtility.getVersionPart(String[], int) reflectively and returns its int result. The
 * first call loads the String array type and the class by name, finds the method by name,
 * parameters and return type, and caches it; later calls only invoke. Apart from a missing class,
 * exceptions propagate unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Replaces: VersionUtility.getVersionPart(String[], int)
 */
public class VersionPartReader {
    private static Class versionUtilityClass;
    private static Method getVersionPartMethod;

    public static int getVersionPart(Object dotDelimVersion, int partNumber) {
        try {
            if (VersionPartReader.getVersionPartMethod == null) {
                try {
                    final Class[] types = new Class[2];
                    // This is the JVM binary name of String[], which is how array types are named
                    // for class loading.
                    types[0] = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
                    types[1] = int.class;
                    final Class returnType = int.class;

                    VersionPartReader.versionUtilityClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.version_check.VersionUtility");

                    final Method method =
                            ReflectUtil.findMethod(VersionPartReader.versionUtilityClass, "getVersionPart",
                                    types, returnType);

                    method.setAccessible(true);
                    VersionPartReader.getVersionPartMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The array is passed as one Object argument and partNumber is boxed. The class
                // object is the receiver, which invoke ignores if the target is static, and the
                // Integer result is unboxed.
                return (int) VersionPartReader.getVersionPartMethod.invoke(VersionPartReader.versionUtilityClass, dotDelimVersion, partNumber);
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
        throw (T) thrown;
    }

}
