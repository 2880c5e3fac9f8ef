/*
 * Asks a logback classic Logger whether trace is enabled for a given SLF4J Marker, using a Method
 * resolved by name on first use and cached. The Marker type is also loaded by name and passed to
 * the lookup as the single parameter type, with a boolean return.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls isTraceEnabled(Marker) on a logger through reflection; the method is looked up once and cached.
 */
public class TraceEnabledBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static boolean isTraceEnabled(Object logger, Object marker) {

        try {
            Class targetClass = TraceEnabledBridge.targetClass;
            Method cachedMethod = TraceEnabledBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[1];
                    // The one-parameter list is what ties the lookup to the overload that takes a
                    // Marker.
                    param_classes[0] = FunctionDelegateComparator.classForName("org.slf4j.Marker");


                    Class return_classes;
                    return_classes = boolean.class;

                    TraceEnabledBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
                    cachedMethod = ReflectUtil.findMethod(TraceEnabledBridge.targetClass, "isTraceEnabled", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    TraceEnabledBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // A null marker is passed on to the Logger as is, and the boxed Boolean result is
                // unboxed for the return.
                return (Boolean) cachedMethod.invoke(logger, marker);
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
        // T is erased, so the cast checks nothing and the original throwable propagates.
        throw (T) ex;
    }
}
