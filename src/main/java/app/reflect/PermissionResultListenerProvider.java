/*
 * Returns the PermissionResultListener that a location permission manager exposes, by calling its
 * no-argument getPermissionResultListener getter through reflection. The manager class, the
 * listener interface and the getter are resolved once, and the Method is cached in a static field.
 * Each call then invokes it on the supplied manager. Failures of any kind are rethrown undeclared
 * by sneakyThrow, so callers may receive checked exceptions that the NoSuchMethodException clause
 * does not name.
 */
package app.reflect;

import com.telmetia.leopard.interfaces.PermissionResultListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PermissionResultListenerProvider {
    private static Class targetClass;
    private static Method cachedMethod;

    public static PermissionResultListener getPermissionResultListener(Object permissionManager) throws NoSuchMethodException {
        try {
            PermissionResultListener permissionResultListener;
            Class listener = PermissionResultListenerProvider.targetClass;
            Method method = PermissionResultListenerProvider.cachedMethod;
            if (method == null) {
                try {
                    // Loading the listener interface here makes a missing interface fail the
                    // lookup before any method search.
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.interfaces.PermissionResultListener");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.permission.LocationPermissionManager");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "getPermissionResultListener",
                            new Class[0],
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // permissionManager is the receiver and must be an instance of the manager class,
                // or invoke throws.
                Object result = method.invoke(permissionManager);
                // The cast checks only that the result implements PermissionResultListener. A null
                // result is returned as null.
                permissionResultListener = (PermissionResultListener) result;
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException ae) {
                throw ae.getCause();
            }
            return permissionResultListener;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
