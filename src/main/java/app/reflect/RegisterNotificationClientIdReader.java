/*
 * Reads the client id string from a RegisterNotification object by reflectively calling its
 * no-argument getClientId getter. The Method is resolved and made accessible on the first call and
 * reused afterwards. The method declares NoSuchMethodException, but any Throwable can leave it
 * through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RegisterNotificationClientIdReader {
    private static Class targetClass;
    /**
     * Remains null until lookup and setAccessible both complete, so a failure causes a retry next
     * call.
     */
    private static Method cachedMethod;

    public static String registeredClientId(Object notification) throws NoSuchMethodException {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.notification.RegisterNotification");
                    method = ReflectUtil.findMethod(
                            targetClass, "getClientId", new Class[]{},
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The resulting NoClassDefFoundError is caught by the outer catch and rethrown
                    // unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The notification argument is the receiver. An object of another class makes
                // invoke throw IllegalArgumentException.
                return (String) method.invoke(notification);
            } catch (InvocationTargetException e) {
                // Unwrapping gives the caller the getter's own exception.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
