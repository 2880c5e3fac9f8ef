/*
 * Calls the two-parameter setAccount overload (account, String), with obj as receiver and obj2 and
 * obj3 as the arguments. The method is found on first use by its name, parameter types and void
 * return, then cached in static fields. Failures reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SchlageAccountPairBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setAccountValues(Object obj, Object obj2, Object obj3) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter list alone tells this overload apart from the other setAccount
                    // bridges, so each bridge binds a different method.
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount"),
                            "setAccount",
                            new Class[] {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount"),
                                    FunctionDelegateComparator.classForName("java.lang.String")},
                            Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If setAccount is static, obj is ignored and only obj2 and obj3 count. Otherwise
                // obj must be a non-null account object.
                method.invoke(obj, new Object[] {obj2, obj3});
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
