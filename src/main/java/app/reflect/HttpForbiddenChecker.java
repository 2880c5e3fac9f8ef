/*
 * Decides whether a Throwable counts as a forbidden error by calling
 * HttpError.isForbiddenError(Throwable) through reflection and returning its boolean result. The
 * first call resolves the Method by name, parameter type and primitive boolean return type, makes
 * it accessible and caches it in static fields. Exceptions from the target are unwrapped and
 * passed on unchanged through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HttpForbiddenChecker {
    private static Class httpErrorClass;
    private static Method isForbiddenErrorMethod;

    /**
     * The parameter is typed Object, so the caller must pass a Throwable or null. Any other value
     * makes invoke throw IllegalArgumentException.
     */
    public static boolean isForbidden(Object throwable) {
        try {
            Class clazz = httpErrorClass;
            Method m = isForbiddenErrorMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.error.HttpError");
                    m = ReflectUtil.findMethod(clazz,
                            "isForbiddenError",
                            new Class[]{FunctionDelegateComparator.classForName("java.lang.Throwable")},
                            Boolean.TYPE);

                    m.setAccessible(true);
                    httpErrorClass = clazz;
                    isForbiddenErrorMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The class object is passed as the receiver, which invoke ignores when
                // isForbiddenError is static. The cast unboxes the returned Boolean, so a null
                // result would raise NullPointerException.
                return (boolean) m.invoke(clazz, throwable);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
