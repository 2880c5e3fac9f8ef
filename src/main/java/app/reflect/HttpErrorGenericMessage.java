/*
 * Fetches a generic error message String from HttpError by reflectively calling its
 * genericException method with an Android Context. The method is looked up once, cached in a
 * static field and reused, and exceptions are rethrown unchecked. genericException is an alias for
 * genericErrorMessage.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HttpErrorGenericMessage {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Wraps HttpError.genericException(Context).
     */
    public static String genericErrorMessage(Object context) {
        try {
            Class target = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    Class[] paramArray = {classForName("android.content.Context")};
                    Class returnType = classForName("java.lang.String");
                    targetClass = classForName("com.telmetia.leopard.api.generic.error.HttpError");
                    method = findMethod(targetClass, "genericException", paramArray, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Passing an Object[] as the varargs array of invoke makes context the single
                // argument rather than a nested array.
                Object[] args = {context};
                // The class object is passed as the receiver. Method.invoke ignores the receiver
                // for a static method, so this call works only if genericException is static.
                return (String) method.invoke(targetClass, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable $ex) {
            throw rethrowUnchecked($ex);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static String genericException(Object context) {
        return genericErrorMessage(context);
    }
}
