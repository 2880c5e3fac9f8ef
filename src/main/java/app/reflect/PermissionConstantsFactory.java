/*
 * Creates a PermissionConstants instance by calling its declared no-argument constructor through
 * reflection. The first call loads the class, makes the constructor accessible and caches it;
 * every call, including the first, then builds a new object. Exceptions thrown by the constructor
 * are unwrapped from InvocationTargetException and, like lookup failures, escape undeclared
 * through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.utilities.permission.PermissionConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PermissionConstantsFactory {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static PermissionConstants createPermissionConstants() {
        try {
            Constructor ctor = PermissionConstantsFactory.cachedConstructor;
            if (ctor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.permission.PermissionConstants");
                    // If the class has no no-argument constructor, this throws before caching, so
                    // every later call tries again.
                    ctor = targetClass.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast always succeeds, because the constructor belongs to the class cast to.
                return (PermissionConstants) ctor.newInstance();
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException ae) {
                throw ae.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
