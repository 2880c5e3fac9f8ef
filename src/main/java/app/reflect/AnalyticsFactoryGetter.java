/*
 * Calls the no-argument getAnalytics method on a given analytics provider factory instance
 * reflectively and casts its result to the analytics type. The Method is found once by name, empty
 * parameter list and return type through ReflectUtil.findMethod, then cached statically. Any
 * throwable, checked ones included, leaves getAnalytics undeclared via rethrow, with exceptions
 * from the target unwrapped first.
 */
package app.reflect;

import com.telmetia.leopard.analytics.SchlageHomeAnalytics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AnalyticsFactoryGetter {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static SchlageHomeAnalytics getAnalytics(Object instance) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.SchlageHomeAnalytics");
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule_ProvideAnalyticsFactory");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getAnalytics", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (SchlageHomeAnalytics) method.invoke(instance, new Object[0]);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original object unchanged; the RuntimeException return exists
        // only so callers can write throw rethrow(th).
        throw (T) thrown;
    }

}
