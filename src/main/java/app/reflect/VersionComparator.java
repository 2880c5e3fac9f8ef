/*
 * Compares two version strings by calling a version utility's compare(String, String) through
 * reflection and returns its int. The first call resolves that method, opens it and caches it, and
 * later calls reuse the cached Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class VersionComparator {

    private static Class targetClass;
    private static Method targetMethod;

    public static int compareVersions(Object v1, Object v2) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class cls3 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class[] clsArr = {cls2, cls3};
                    // Integer.TYPE asks for a primitive int return, not Integer.
                    Class cls4 = Integer.TYPE;
                    Class cls5 = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.version_check.VersionUtility");
                    targetClass = cls5;
                    Method declaredMethod = ReflectUtil.findMethod(cls5, "compare", clsArr, cls4);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                Object[] args = {v1, v2};
                // invoke boxes the result, which is cast to Integer and unboxed; whatever compare
                // returns passes through unchanged.
                return (Integer) m2.invoke(targetClass, args);
            } catch (InvocationTargetException ex2) {
                // Exceptions thrown inside compare reach the caller as themselves.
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
