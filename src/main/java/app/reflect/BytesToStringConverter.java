/*
 * Converts a byte array to a String by reflectively calling a static-style bytesToString(byte[])
 * on HexConverter, caching the class and Method after the first call. convert is a plain alias.
 * Exceptions from the converter reach the caller unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BytesToStringConverter {
    private static Class c;
    private static Method m;

    public static String bytesToString(byte[] bytes) {
        try {
            Class cls = c;
            Method method = m;
            if (method == null) {
                try {
                    // "[B" is the JVM binary name of byte[], which classForName-style lookups need
                    // for array types.
                    Class paramType = FunctionDelegateComparator.classForName("[B");
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    c = FunctionDelegateComparator.classForName("com.telmetia.core.operations.support.HexConverter");
                    method = ReflectUtil.findMethod(c, "bytesToString", new Class[]{paramType}, returnType);
                    method.setAccessible(true);
                    m = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Wrapping bytes in an explicit Object array makes the whole array the single
                // argument. A null array is passed through as a null argument.
                return (String) method.invoke(c, new Object[]{bytes});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static String convert(byte[] bytes) {
        // Same result as bytesToString, including its exceptions.
        return bytesToString(bytes);
    }
}
