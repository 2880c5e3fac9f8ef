/*
 * Passes an SSLConfigurable to configure on an SSLParametersConfiguration target and returns
 * nothing, finding the Method once and unwrapping any exception the call throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls configure(SSLConfigurable) on SSLParametersConfiguration by reflection. The Method is cached once found.
 */
public class ConfigurationApplier {

    /**
     * Set during the first lookup, before findMethod runs; it keeps its value even if that lookup
     * fails.
     */
    private static Class cachedClass;

    private static Method cachedMethod;

    public static void applyConfiguration(Object target, Object configuration) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = { FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLConfigurable") };
                    // Void.TYPE asks for a method declared void; Method.invoke returns null for
                    // such a method, so the invoke result below is ignored.
                    Class returnType = Void.TYPE;
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration"),
                        "configure",
                        paramTypes,
                        returnType
                    );
                    method.setAccessible(true);
                    // Stored only after setAccessible, so the fast path never meets a Method that
                    // is not yet accessible.
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // target must be an SSLParametersConfiguration and configuration an
                // SSLConfigurable; if not, invoke throws IllegalArgumentException, which reaches
                // the caller unchanged.
                method.invoke(target, configuration);
            } catch (InvocationTargetException invocationTargetException) {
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
