/*
 * Asks a Logger whether it is enabled for a given Marker and Level by calling isEnabledFor through
 * a cached Method, and returns the answer as a primitive boolean.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls isEnabledFor(Marker, Level) on Logger by reflection. The Method is cached after the first
 * lookup.
 */
public class LoggerEnabledCheck {

    private static Class cachedClass;

    /**
     * Filled only after a lookup succeeds and setAccessible is done; a failed lookup leaves it
     * null for the next call to retry.
     */
    private static Method cachedMethod;

    public static boolean isEnabledFor(Object target, Object marker, Object level) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The Marker and Level types are resolved in that order, matching the
                    // parameter order isEnabledFor is asked for.
                    Class[] paramTypes = { FunctionDelegateComparator.classForName("org.slf4j.Marker"), FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level") };
                    // Boolean.TYPE asks for a method returning primitive boolean, not the Boolean
                    // wrapper.
                    Class returnType = Boolean.TYPE;
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"),
                        "isEnabledFor",
                        paramTypes,
                        returnType
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // invoke boxes the primitive result into a Boolean, so it is cast and unboxed
                // here; marker and level go through as given.
                return ((Boolean)method.invoke(target, marker, level)).booleanValue();
            } catch (InvocationTargetException invocationTargetException) {
                // The caller sees the exception thrown inside isEnabledFor instead of the
                // reflection wrapper.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
