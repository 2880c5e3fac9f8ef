/*
 * Asks a PermissionManager instance whether the super implementation should be called for a
 * request code, by calling its shouldCallSuper(int) through reflection. The accessible Method is
 * resolved once and kept in a static field, and later calls invoke it directly. Errors from the
 * lookup or from the call are rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class PermissionShouldCallSuperBridge {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static boolean shouldCallSuper(Object permissionManager, int requestCode) {
        try {
            Class targetClass = PermissionShouldCallSuperBridge.targetClass;
            Method targetMethod = PermissionShouldCallSuperBridge.targetMethod;
            // The lookup runs while the cached Method is null; because the assignment is the last
            // step, a failure in any earlier step leads to a retry on the next call.
            if (targetMethod == null) {
                try {
                	targetClass = PermissionShouldCallSuperBridge.targetClass = classForName("com.telmetia.leopard.utilities.permission.PermissionManager");
                    targetMethod = ReflectUtil.findMethod(targetClass, "shouldCallSuper", new Class[] { int.class }, boolean.class);
                    targetMethod.setAccessible(true);
                    PermissionShouldCallSuperBridge.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // requestCode is boxed for the argument array, and the Boolean result is unboxed
                // by the cast.
                return (Boolean) targetMethod.invoke(permissionManager, new Object[] {requestCode});

            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so even a checked throwable is thrown here as-is.
        throw (T) thrown;
    }
}
