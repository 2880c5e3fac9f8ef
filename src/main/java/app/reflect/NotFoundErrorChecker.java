/*
 * Asks HttpError whether a Throwable is a not-found error by reflectively calling isNotFoundError
 * with it. The Method is looked up once and cached, and the boolean result is unboxed from the
 * reflective call. Any failure escapes undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NotFoundErrorChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isNotFoundError(Object error) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The lookup expects exactly one Throwable parameter, so error should be a
                    // Throwable or null.
                    Class[] params = {FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.error.HttpError");
                    method = ReflectUtil.findMethod(targetClass, "isNotFoundError", params, Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // targetMethod remains null after this, so later calls retry the class lookup.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (boolean) method.invoke(targetClass, new Object[] {error});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the throwable keeps its real type.
        throw (T) thrown;
    }
}
