/*
 * Creates permission request code objects through the class's declared no-argument constructor,
 * made accessible so that a private constructor also works. The Constructor is cached statically
 * after its first successful lookup, and every call builds a new object. Lookup and constructor
 * errors are rethrown undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/** Creates a PermissionRequestCode through its declared no-argument constructor. */
public class PermissionRequestCodeAccessor {

    private static Constructor cachedConstructor;
    private static Class targetClass;


    public static com.telmetia.leopard.utilities.PermissionRequestCode newPermissionRequestCode() {
        try {
            Constructor constructor = cachedConstructor;
            if (null == constructor) {
                Class clazz;
                try {
                    targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.PermissionRequestCode");
                    // NoSuchMethodException here is caught by the outer handler and rethrown
                    // unchanged.
                    constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Only the Constructor is reused; each call runs the constructor body again.
                return (com.telmetia.leopard.utilities.PermissionRequestCode) constructor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // T is inferred as RuntimeException at this call, so checked exceptions pass without a
            // throws clause.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
