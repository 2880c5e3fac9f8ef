/*
 * Triggers checkAndRequestPermission on a PermissionManager instance through reflection, with no
 * arguments and no result. The void Method is looked up once and cached in static fields, and any
 * throwable from the lookup or the call is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PermissionCheckBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void checkAndRequestPermission(Object manager) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    // Void.TYPE is the primitive void class, which matches a method that returns
                    // nothing.
                    Class<Void> returnType = Void.TYPE;
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.permission.PermissionManager");
                    method = ReflectUtil.findMethod(cachedClass, "checkAndRequestPermission", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The null that invoke returns for a void method is discarded.
                method.invoke(manager);
            } catch (InvocationTargetException e2) {
                // Unwrapping means a failure inside checkAndRequestPermission keeps its own type
                // for the caller.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
