/*
 * Calls the no-argument clearAccount method with the given object as receiver. The method is
 * resolved once by reflection and cached in static fields, so later calls skip the lookup. Any
 * exception from clearAccount, or from the lookup, reaches the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SchlageAccountClearBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void clearAccountInfo(Object obj) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            // A failed lookup stores nothing, so it is retried on the next call.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount"),
                            "clearAccount", new Class[] {}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If clearAccount is an instance method, obj must be a non-null account object. A
                // null gives NullPointerException and an object of another type gives
                // IllegalArgumentException, and both pass through rethrow$.
                method.invoke(obj, new Object[] {});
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
