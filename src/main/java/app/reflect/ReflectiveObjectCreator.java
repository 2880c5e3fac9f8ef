/*
 * Constructs a logback AndroidContextUtil through reflection, caching the no-argument constructor
 * in a static field after the first lookup. Errors from resolving the class, from building the
 * object or from the constructor body are rethrown as their original types through sneakyThrow, so
 * newObject declares nothing.
 */
package app.reflect;

import ch.qos.logback.core.android.AndroidContextUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ReflectiveObjectCreator {
    private static Constructor cachedConstructor;
    private static Class targetClass;

    /**
     * Creates a AndroidContextUtil through its no-argument declared constructor, which is resolved by name on
     * the first call and reused on later calls.
     */
    public static AndroidContextUtil newObject() {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    Class target = FunctionDelegateComparator.classForName("ch.qos.logback.core.android.AndroidContextUtil");
                    targetClass = target;
                    constructor = target.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes NoClassDefFoundError, which the outer catch then
                    // passes on as is.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (AndroidContextUtil) constructor.newInstance();
            } catch (InvocationTargetException e) {
                // The constructor's own exception is rethrown instead of the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // The throw keyword tells the compiler this path does not return, even though
            // sneakyThrow itself always throws.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes the cast to T, so the throwable leaves unchanged while the compiler
        // treats it as unchecked.
        throw (T) thrown;
    }
}
