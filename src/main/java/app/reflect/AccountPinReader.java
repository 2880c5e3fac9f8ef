/*
 * Reads a string from an account object by calling the account class's no-argument getGoogle2faPin
 * method through reflection. The class and Method are resolved on the first call, made accessible
 * and cached, and later calls go straight to invoke. Any failure, checked or not, leaves through
 * sneakyThrow without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccountPinReader {
    private static Class targetClass;
    /**
     * Set only after lookup and setAccessible both succeed, so a failed lookup leaves it null and
     * the next call tries again.
     */
    private static Method cachedMethod;

    public static String googlePin(Object account) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    method = ReflectUtil.findMethod(
                            targetClass, "getGoogle2faPin", new Class[]{},
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes NoClassDefFoundError, which the outer catch rethrows
                    // unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The argument is the receiver; an object of another class makes invoke throw
                // IllegalArgumentException.
                return (String) method.invoke(account);
            } catch (InvocationTargetException e) {
                // Unwrapping lets the caller see the getter's own exception instead of the
                // reflection wrapper.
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
