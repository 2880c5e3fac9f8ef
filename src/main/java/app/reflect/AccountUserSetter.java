/*
 * Sets a user on an account object by reflection. The first call loads the account and user
 * classes by name, resolves a void setUser taking the user type, makes it accessible and caches it
 * in static fields, and later calls reuse it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AccountUserSetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static void setAccountUser(Object account, Object user) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            // targetClass is stored before the lookup, so if findMethod throws, the Method stays
            // null and the next call resolves it again.
            if (m == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.User");
                    Class[] clsArr = {cls2};
                    Class cls3 = Void.TYPE;
                    Class cls4 = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    targetClass = cls4;
                    Method declaredMethod = ReflectUtil.findMethod(cls4, "setUser", clsArr, cls3);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                // account is the receiver and user is the only argument; invoke returns null for a
                // void method, and that value is dropped.
                m2.invoke(account, user);
            } catch (InvocationTargetException ex2) {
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
