/*
 * Reports whether a permission is granted by reflectively calling a boolean isPermissionGranted
 * method that takes one String, resolved on the location permission manager class. The Method is
 * found on the first call and cached. Each call then runs it on the given manager object, passing
 * the permission as its argument. Although the signature declares only NoSuchMethodException,
 * every Throwable is caught and rethrown through sneakyThrow, so any checked type can reach the
 * caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PermissionGrantChecker {
    private static Class targetClass;
    private static Method cachedMethod;

    public static boolean isPermissionGranted(Object permissionManager, Object permission) throws NoSuchMethodException {
        try {
            boolean permissionGranted;
            Class clazz = PermissionGrantChecker.targetClass;
            Method method = PermissionGrantChecker.cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {
                            FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.permission.LocationPermissionManager");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "isPermissionGranted",
                            parameterTypes,
                            Boolean.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // permissionManager is the receiver, and permission is matched against a String
                // parameter. An argument of another type makes invoke throw
                // IllegalArgumentException.
                Object result = method.invoke(permissionManager, permission);
                permissionGranted = (Boolean) result;
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException ae) {
                throw ae.getCause();
            }
            return permissionGranted;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
