/*
 * Fetches the PermissionHandler held by a location permission manager by calling its no-argument
 * getPermissionHandler method through reflection. On the first call the manager class is loaded
 * and the getter is resolved, made accessible and cached. Every call invokes the cached getter on
 * the manager passed in and casts the result. Checked exceptions, including a missing class or
 * method and anything the getter throws, leave through sneakyThrow despite the narrower throws
 * clause.
 */
package app.reflect;

import com.telmetia.leopard.utilities.permission.PermissionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PermissionHandlerProvider {
    private static Class targetClass;
    private static Method cachedMethod;

    public static PermissionHandler getPermissionHandler(Object permissionManager) throws NoSuchMethodException {
        try {
            PermissionHandler permissionHandler;
            Class handler = PermissionHandlerProvider.targetClass;
            Method method = PermissionHandlerProvider.cachedMethod;
            if (method == null) {
                try {
                    // The return type is resolved by name and passed to the lookup together with
                    // an empty parameter list.
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.permission.PermissionHandler");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.permission.LocationPermissionManager");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "getPermissionHandler",
                            new Class[0],
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // permissionManager is the receiver. A null value makes invoke throw
                // NullPointerException for an instance method, and it propagates unchanged.
                Object result = method.invoke(permissionManager);
                // A null return from the getter passes through the cast and is returned as null.
                permissionHandler = (PermissionHandler) result;
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException ae) {
                throw ae.getCause();
            }
            return permissionHandler;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
