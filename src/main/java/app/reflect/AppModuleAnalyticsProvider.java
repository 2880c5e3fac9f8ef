/*
 * Invokes provideAnalytics, taking an Android Context, on an app module instance through
 * reflection and returns the analytics object it produces. The lookup of the Context type, return
 * type, module class and Method happens once, and the accessible Method is cached statically. The
 * method declares throws Throwable, so failures of the lookup or of provideAnalytics reach callers
 * directly.
 */
package app.reflect;

import com.telmetia.leopard.analytics.SchlageHomeAnalytics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppModuleAnalyticsProvider {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static SchlageHomeAnalytics provideAnalytics(Object instance, Object context) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.content.Context")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.SchlageHomeAnalytics");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule");
                cachedClass = cls;
                method = ReflectUtil.findMethod(cls, "provideAnalytics", parameterTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The Context is wrapped in a one-element argument array to match the single Context
            // parameter the lookup asked for.
            return (SchlageHomeAnalytics) method.invoke(instance, new Object[]{context});
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

}
