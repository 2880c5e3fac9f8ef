/*
 * Forwards a permission request result to a PermissionManager instance by calling its
 * onRequestPermissionsResult(int, int[]) through reflection. The Method is resolved by name on the
 * first call, made accessible and cached statically, and later calls only invoke it. Any exception
 * reaches the caller unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class PermissionResultDispatcher {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static void onRequestPermissionsResult(Object permissionManager, int requestCode, int[] grantResults) {
        try {
            Class targetClass = PermissionResultDispatcher.targetClass;
            Method targetMethod = PermissionResultDispatcher.targetMethod;
            // The cached field is assigned only after setAccessible, so a failed lookup leaves it
            // null and is tried again on the next call.
            if (targetMethod == null) {
                try {
                	targetClass = PermissionResultDispatcher.targetClass = classForName("com.telmetia.leopard.utilities.permission.PermissionManager");
                    // The second parameter type is int[], named by its JVM binary name, so only
                    // the (int, int[]) overload matches.
                    targetMethod = ReflectUtil.findMethod(targetClass, "onRequestPermissionsResult", new Class[] { int.class, classForName("[I") }, void.class);
                    targetMethod.setAccessible(true);
                    PermissionResultDispatcher.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // grantResults is one element of the argument array, so the int[] is passed whole
                // rather than spread; requestCode is boxed here and unboxed by invoke.
                targetMethod.invoke(permissionManager, new Object[] {requestCode,  grantResults});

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
        // T resolves to RuntimeException at the call site, so checked exceptions pass through
        // without a declaration.
        throw (T) thrown;
    }
}
