/*
 * Reads the message of an AuthException by calling its getMessage reflectively. The Method is
 * found once by name, by its empty parameter list and by its String return type, then cached. The
 * value comes back cast to String, and failures escape through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AuthExceptionMessageGetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * object should be an AuthException; whatever its getMessage returns is handed back, null
     * included, since casting null to String succeeds.
     */
    public static String getMessage(Object object) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The return type is resolved by name in the same way as the owner class, and
                    // both are passed to findMethod to pin the method.
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.login.AuthException");
                    method = ReflectUtil.findMethod(targetClass, "getMessage", new Class[0], returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (String) method.invoke(object, new Object[0]);
            } catch (InvocationTargetException e) {
                // Surfaces the exception getMessage itself raised.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Lets a checked exception pass without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the caught throwable leaves unchanged.
        throw (T) thrown;
    }
}
