/*
 * Reads the user id String from an account object by calling getUserId through reflection. On the
 * first call the account class is loaded by name and the method is looked up, made accessible and
 * cached. Every failure is rethrown without a checked declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UserIdBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String readUserId(Object account) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[0];
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    targetClass = cls;
                    // The lookup asks for a zero-argument getUserId declared to return
                    // java.lang.String.
                    method = ReflectUtil.findMethod(cls, "getUserId", clsArr, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // account is the receiver. A null id returned by the method passes through the
                // cast unchanged.
                return (String) method.invoke(account);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
