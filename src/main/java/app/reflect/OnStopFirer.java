/*
 * Resolves the LoggerContext class and its method once, keeping both in static fields after
 * setAccessible succeeds, and uses the given object as the receiver. An exception thrown by the
 * method itself reaches the caller unwrapped. Checked throwables escape through rethrow$ despite
 * the missing throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument fireOnStop on an instance of ch.qos.logback.classic.LoggerContext by reflection,
 * caching the Method.
 */
public class OnStopFirer {
    private static Class stopNotifierClass;
    private static Method fireOnStopMethod;

    public static void fireOnStop(Object onStopHelper) {
        try {
            Class clazz = stopNotifierClass;
            Method m = fireOnStopMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
                    m = ReflectUtil.findMethod(clazz, "fireOnStop", new Class[0], Void.TYPE);
                    m.setAccessible(true);
                    stopNotifierClass = clazz;
                    // Caching comes after every lookup step, so a ClassNotFoundException or failed
                    // lookup leaves the field null and the next call retries.
                    fireOnStopMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // onStopHelper must be a LoggerContext. Any other type makes invoke throw
                // IllegalArgumentException, and null gives NullPointerException.
                m.invoke(onStopHelper);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // This also rethrows, unchanged, the NoClassDefFoundError created from a
            // ClassNotFoundException.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
