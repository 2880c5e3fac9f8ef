/*
 * Calls a static analytics logging setup method with one configuration object through reflection.
 * It finds the class and method on the first call and keeps them in static fields for later calls.
 * Any failure is rethrown unchanged, even though the method declares no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AnalyticsLoggingInitializer {

    private static Class targetClass;
    private static Method targetMethod;

    public static void initializeAnalytics(Object contextObject) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            // A null cached method means no lookup has finished yet. targetClass is written before
            // findMethod runs, so a failed lookup leaves the method null and the next call tries
            // again.
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                            FunctionDelegateComparator.classForName("app.analytics.config.AmplitudeAnalyticsConfig"),
                    };
                    Class mReturnType = void.class;
                    targetClass = c = FunctionDelegateComparator.classForName("app.analytics.config.AnalyticsInitializer");
                    m = ReflectUtil.findMethod(c, "initializeAlAnalyticsLogging", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] parameters = {
                        contextObject,
                };
                // Passing the Class object as the receiver works because invoke ignores the
                // receiver for a static method. contextObject must be an instance of the
                // configuration parameter type, or invoke throws IllegalArgumentException.
                m.invoke(c, parameters);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // throwable propagates. The RuntimeException return type lets callers write throw before
        // the call.
        throw (T)e;
    }
}
