/*
 * Hands an account object to a setAccountInfo method of a settings class. The method is found by
 * reflection from its name, one account-typed parameter and a void return, then cached. The Class
 * object is passed as receiver, which Method.invoke ignores when the method is static. Exceptions
 * from setAccountInfo come back unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EncryptedSettingsBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setEncryptedAccountInfo(Object obj) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            // Resolved lazily, so the settings class is not loaded until the first call.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.EncryptedSettings"),
                            "setAccountInfo",
                            new Class[] {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount")},
                            Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj must be an instance of the account class or null, otherwise invoke throws
                // IllegalArgumentException. The void result is dropped.
                method.invoke(targetClass, new Object[] {obj});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
