/*
 * Asks a LocationPermissionManager instance, by reflection, whether the app needs location
 * permission granted, by calling its no-argument boolean doesAppNeedLocationPermissionGranted. The
 * class and method are found on the first call and cached; later calls only invoke on the given
 * instance. Apart from a missing class, exceptions propagate unwrapped, even when checked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Replaces: LocationPermissionManager.doesAppNeedLocationPermissionGranted()
 */
public class LocationPermissionChecker {
    private static Class permissionManagerClassForCheck;
    private static Method doesAppNeedPermissionMethod;

    public static boolean doesAppNeedLocationPermissionGranted(Object permissionManagerObj) {
        try {
            if (LocationPermissionChecker.doesAppNeedPermissionMethod == null) {
                try {
                    // An empty type array selects the overload with no parameters.
                    final Class[] types = new Class[0];
                    final Class returnType = boolean.class;

                    LocationPermissionChecker.permissionManagerClassForCheck = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.permission.LocationPermissionManager");

                    final Method method =
                            ReflectUtil.findMethod(LocationPermissionChecker.permissionManagerClassForCheck, "doesAppNeedLocationPermissionGranted",
                                    types, returnType);

                    method.setAccessible(true);
                    LocationPermissionChecker.doesAppNeedPermissionMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The manager object is the receiver; invoke boxes the boolean and the cast
                // unboxes it.
                return (boolean) LocationPermissionChecker.doesAppNeedPermissionMethod.invoke(permissionManagerObj);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // This throw is never reached at run time, because rethrow itself throws; its
            // RuntimeException return type keeps the compiler satisfied.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
