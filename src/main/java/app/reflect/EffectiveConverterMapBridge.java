/*
 * Reads the effective converter map from a PatternLayoutBase instance through a cached reflective
 * handle to getEffectiveConverterMap. The no-argument Method is found on first use from its name,
 * an empty parameter list and a Map return type, and later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getEffectiveConverterMap() on the given object through reflection; the method is looked up once and cached.
 */
public class EffectiveConverterMapBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static Map getEffectiveConverterMap(Object target) {

        try {
            Class targetClass = EffectiveConverterMapBridge.targetClass;
            Method cachedMethod = EffectiveConverterMapBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    // Empty array because the method takes no arguments, so invoke below is given
                    // only the target.
                    Class[] param_classes = new Class[0];

                    Class return_classes;

                    return_classes = FunctionDelegateComparator.classForName("java.util.Map");


                    EffectiveConverterMapBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PatternLayoutBase");
                    cachedMethod = ReflectUtil.findMethod(EffectiveConverterMapBridge.targetClass, "getEffectiveConverterMap", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    EffectiveConverterMapBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The raw Map is returned exactly as invoke yields it, with no copy and no check
                // of its key or value types.
                return (Map) cachedMethod.invoke(target);

            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
        // The cast to T is erased, so checked and unchecked throwables alike propagate unwrapped;
        // the return type exists only so callers can write throw.
        throw (T) ex;
    }
}
