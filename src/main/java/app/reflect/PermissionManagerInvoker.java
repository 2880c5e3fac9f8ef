/*
 * Reads the AtomicBoolean that a permission manager returns from
 * getSettingsActivityIntentTriggered, through a reflective call. The first call resolves the
 * manager class and the AtomicBoolean return type by name, finds the no-argument getter, makes it
 * accessible and caches it. Later calls only invoke the cached Method on the object passed in. Any
 * failure is rethrown unchanged through sneakyThrow, so callers need no checked exception
 * handling.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PermissionManagerInvoker {
    /**
     * Manager class found along with the cached method.
     */
    private static Class loadedClass;
    private static Method cachedMethod;
    public static AtomicBoolean getSettingsActivityIntentTriggeredFlag(Object permissionManager) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // An empty parameter array selects the no-argument getter.
                    Class[] params = new Class[0];
                    // The return type is part of the match, so only a getter declared to return
                    // AtomicBoolean is accepted.
                    Class returnType = FunctionDelegateComparator.classForName("java.util.concurrent.atomic.AtomicBoolean");
                    Class classPermissionManager = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.permission.PermissionManager");
                    loadedClass = classPermissionManager;
                    method = ReflectUtil.findMethod(classPermissionManager, "getSettingsActivityIntentTriggered", params, returnType);
                    method.setAccessible(true);
                    // Stays null until a lookup succeeds, and every later call reuses it.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Reports a missing class as an unchecked NoClassDefFoundError.
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // Returns exactly the object the getter returns; a null from the getter comes back
                // as null.
                return (AtomicBoolean) method.invoke(permissionManager);
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown by the getter itself.
                Throwable cause = e.getCause();
                throw cause;
            } catch (IllegalAccessException e) {
                Throwable cause = e.getCause();
                throw cause;
            }
        } catch (Throwable throwable) {
            // Rethrows any failure unchanged while the method declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
