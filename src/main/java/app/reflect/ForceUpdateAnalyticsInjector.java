/*
 * Reflectively calls injectAnalytics on the members injector of a force-update activity, supplying
 * the activity and an analytics object. The injector class and Method are resolved on the first
 * call and then reused from static fields. Errors keep their original type: a missing class
 * becomes NoClassDefFoundError, target exceptions are unwrapped, and sneakyThrow carries checked
 * ones out undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ForceUpdateAnalyticsInjector {

    private static Class targetClass;
    private static Method targetMethod;

    public static void injectAnalytics(Object activity, Object analytics) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            // targetMethod is the only thing checked. It is set last, after setAccessible, so a
            // half-finished lookup is never cached.
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ForceUpdateInformActivity_MembersInjector");
                    // Both argument classes must load for the parameter list to be built. The
                    // return type is pinned to void.
                    method = ReflectUtil.findMethod(targetClass, "injectAnalytics", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ForceUpdateInformActivity"), FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.SchlageHomeAnalytics")}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The argument array is ordered activity then analytics, matching the parameter
                // list used in the lookup.
                method.invoke(targetClass, new Object[]{activity, analytics});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
