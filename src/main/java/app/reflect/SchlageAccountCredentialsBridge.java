/*
 * Passes an account object and two Strings to the three-parameter setAccount overload on the
 * account class, found by reflection once and cached in static fields. The Class object is passed
 * as receiver, which Method.invoke ignores when the target is static, so obj is the first argument
 * and not the receiver. Errors from the lookup or from setAccount reach the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SchlageAccountCredentialsBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setAccountCredentials(Object obj, Object obj2, Object obj3) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The overload is picked by its exact parameter list (account, String, String)
                    // and its void return. Other bridges bind different setAccount overloads and
                    // keep their own caches.
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount"),
                            "setAccount",
                            new Class[] {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount"),
                                    FunctionDelegateComparator.classForName("java.lang.String"),
                                    FunctionDelegateComparator.classForName("java.lang.String")},
                            Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The order is fixed: obj becomes the account argument, then obj2 and obj3 become
                // the two Strings.
                method.invoke(targetClass, new Object[] {obj, obj2, obj3});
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
