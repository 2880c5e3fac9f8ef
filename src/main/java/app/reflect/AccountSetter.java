/*
 * Calls setAccount(String, String, String, String) on a given SchlageAccount instance by
 * reflection. The class and method are resolved on first use and cached in static fields. The four
 * values are forwarded in the order token, username, account, encryptedLogin, and any failure
 * escapes unchecked as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccountSetter {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * The parameters are typed Object, so the caller needs no compile-time link to SchlageAccount.
     * Method.invoke checks the values against the four String parameters only at run time, and a
     * non-String value fails there, passing out through the outer catch.
     */
    public static void setAccount(Object accountInstance, Object token, Object username, Object account, Object encryptedLogin)  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?> paramClass1 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class<?> paramClass2 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class<?> paramClass3 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class<?> paramClass4 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class<?>[] paramClasses = new Class<?>[]{paramClass1, paramClass2, paramClass3, paramClass4};
                    // The lookup is asked for a method with no result, matching setAccount's
                    // declared return.
                    Class<?> rt = void.class; // void
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    m = ReflectUtil.findMethod(c, "setAccount", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // This order must match paramClasses. accountInstance is the receiver and is not
                // part of the array.
                Object[] nonNullArgs = new Object[]{token, username, account, encryptedLogin};
                m.invoke(accountInstance, nonNullArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
