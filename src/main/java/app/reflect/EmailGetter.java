/*
 * Returns the email string of an account object by reflectively invoking its no-argument getEmail
 * method. The class and method are looked up once and kept in static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EmailGetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static String getEmail(Object target) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            // On a first call the lookup may fail with ClassNotFoundException, which becomes
            // NoClassDefFoundError. The cache then stays empty, so the next call looks up again.
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                    };
                    Class mReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    m = ReflectUtil.findMethod(c, "getEmail", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (String)m.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Passing the caught throwable through the generic helper rethrows the same object, so
            // an error from the lookup or from the getter reaches the caller unchanged.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T)e;
    }
}
