/*
 * Triggers checkAndRequestPermission on a LocationPermissionManager instance through reflection,
 * passing no arguments and using no result. On first use it resolves the manager class by name and
 * looks up the void, parameterless method, caching both so later calls reuse the handle. Checked
 * and unchecked failures from the target escape unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Replaces: LocationPermissionManager.checkAndRequestPermission()
 */
public class LocationPermissionRequester {
    private static Class permissionManagerClassForRequest;
    /**
     * Cached only after setAccessible, so the null test doubles as the lookup-finished flag.
     */
    private static Method checkAndRequestPermissionMethod;

    public static void checkAndRequestPermission(Object permissionManagerObj) {
        try {
            if (LocationPermissionRequester.checkAndRequestPermissionMethod == null) {
                try {
                    final Class[] types = new Class[0];
                    final Class returnType = void.class;

                    LocationPermissionRequester.permissionManagerClassForRequest = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.permission.LocationPermissionManager");

                    final Method method =
                            ReflectUtil.findMethod(LocationPermissionRequester.permissionManagerClassForRequest, "checkAndRequestPermission",
                                    types, returnType);

                    method.setAccessible(true);
                    LocationPermissionRequester.checkAndRequestPermissionMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Exceptions from the permission check arrive wrapped in InvocationTargetException
                // and are unwrapped below.
                LocationPermissionRequester.checkAndRequestPermissionMethod.invoke(permissionManagerObj);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast to T is erased, nothing is checked and the throwable is thrown as is.
        throw (T) thrown;
    }

}
