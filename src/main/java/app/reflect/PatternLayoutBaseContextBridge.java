/*
 * Gets the logback Context from a PatternLayoutBase through a reflectively resolved getContext
 * that is cached after the first lookup. Context is imported at compile time for the return type,
 * while the Method itself is still found by class name at run time.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getContext() on the given object through reflection; the method is looked up once and cached.
 */
public class PatternLayoutBaseContextBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static Context getContext(Object target) {

        try {
            Class targetClass = PatternLayoutBaseContextBridge.targetClass;
            Method cachedMethod = PatternLayoutBaseContextBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[0];

                    Class return_classes;

                    return_classes = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");


                    PatternLayoutBaseContextBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PatternLayoutBase");
                    // Resolved on PatternLayoutBase with no parameters and a Context return type.
                    cachedMethod = ReflectUtil.findMethod(PatternLayoutBaseContextBridge.targetClass, "getContext", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    PatternLayoutBaseContextBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The cast to Context is checked here, so a value of another type raises
                // ClassCastException, rethrown as is; null passes through unchanged.
                return (Context) cachedMethod.invoke(target);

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
        // T is erased, so the throwable propagates exactly as caught.
        throw (T) ex;
    }
}
