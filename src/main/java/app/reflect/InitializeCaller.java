/*
 * Runs the static initialize method of an analytics initializer class, passing one configuration
 * object. The class and method lookup happens on the first call and is cached for later ones.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InitializeCaller {

    private static Class targetClass;
    private static Method targetMethod;

    public static void initialize(Object contextObject) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    // The single parameter type is a configuration class, so contextObject must be
                    // an instance of it; any other object makes invoke throw
                    // IllegalArgumentException.
                    Class[] mParameterTypes = {
                            FunctionDelegateComparator.classForName("app.analytics.config.appcenter.AppCenterConfiguration"),
                    };
                    Class mReturnType = void.class;
                    targetClass = c = FunctionDelegateComparator.classForName("app.analytics.config.AnalyticsInitializer");
                    m = ReflectUtil.findMethod(c, "initialize", mParameterTypes, mReturnType);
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
                // The Class object is passed as the receiver, which invoke ignores for a static
                // method. Nothing is returned because the method is void.
                m.invoke(c, parameters);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Any throwable, including the unwrapped cause from the initializer, leaves through
            // the generic helper without this method declaring it.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T)e;
    }
}
