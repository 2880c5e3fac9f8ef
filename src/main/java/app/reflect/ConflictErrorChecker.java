/*
 * Asks HttpError whether a Throwable is a conflict error by reflectively calling isConflictError
 * with it. The Class and Method are resolved together on first use, and both are stored only after
 * setAccessible succeeds. Exceptions from the lookup or the check are rethrown undeclared, so a
 * caller can receive more than the NoSuchMethodException in the signature.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConflictErrorChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isConflictError(final Object error) throws NoSuchMethodException {
        try {
            Class local_Class = targetClass;
            Method local_Method = targetMethod;
            if (null == local_Method) {
                try
                {
                    final Class[] paramsType = new Class[]{FunctionDelegateComparator.classForName("java.lang.Throwable")};

                    local_Class = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.error.HttpError");

                    local_Method = ReflectUtil.findMethod(local_Class, "isConflictError", paramsType, Boolean.TYPE);
                    local_Method.setAccessible(true);
                    // Both fields are written only after a successful lookup, so a failure partway
                    // leaves neither cached.
                    targetClass = local_Class;
                    targetMethod = local_Method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke boxes the primitive boolean result into a Boolean, and this cast
                // unboxes it back.
                return (boolean)local_Method.invoke(local_Class, new Object[]{error});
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
        throw (T) thrown;
    }
}
