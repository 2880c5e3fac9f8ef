/*
 * Turns UUID bytes into a string by calling a UUID utility's asString(byte[], ByteOrder) through
 * reflection. The first call loads the parameter, result and owner classes by name, resolves and
 * opens the method and caches it, and later calls only invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UuidStringConverter {

    private static Class targetClass;
    private static Method targetMethod;

    public static String uuidToString(byte[] uuid, Object byteOrder) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            // targetClass is stored before findMethod runs, so a failed lookup leaves it set while
            // this null check sends the next call through resolution again.
            if (m == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("[B");
                    Class cls3 = FunctionDelegateComparator.classForName("java.nio.ByteOrder");
                    Class[] clsArr = {cls2, cls3};
                    Class cls4 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class cls5 = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.UUIDUtil");
                    targetClass = cls5;
                    Method declaredMethod = ReflectUtil.findMethod(cls5, "asString", clsArr, cls4);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                // uuid is the byte[] argument and byteOrder must be a java.nio.ByteOrder at
                // runtime, or invoke throws IllegalArgumentException.
                Object[] args = {uuid, byteOrder};
                return (String) m2.invoke(targetClass, args);
            } catch (InvocationTargetException ex2) {
                // The utility's own exception is rethrown unwrapped.
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
