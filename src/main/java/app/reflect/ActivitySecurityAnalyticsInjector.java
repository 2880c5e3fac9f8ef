/*
 * Reflectively calls injectAnalytics on the members-injector class of a security-settings
 * activity, passing the activity and an analytics object. Lookup happens once, and the resolved
 * class and Method stay in static fields shared by all calls. Any throwable raised inside, from
 * lookup or from the target, leaves through sneakyThrow, so callers see the real error without a
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ActivitySecurityAnalyticsInjector {

    private static Class targetClass;
    private static Method targetMethod;

    public static void injectAnalytics(Object activity, Object analytics) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings_MembersInjector");
                    // Parameter types must match the declared signature, so both argument classes
                    // are loaded before the lookup. If any of the three names cannot be found, the
                    // lookup is aborted.
                    method = ReflectUtil.findMethod(targetClass, "injectAnalytics", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings"), FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.SchlageHomeAnalytics")}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The two objects go in an Object[] that becomes the target's argument list, in
                // activity, analytics order.
                method.invoke(targetClass, new Object[]{activity, analytics});
            } catch (InvocationTargetException e) {
                // Unwrapping hands callers the target's own exception rather than the reflective
                // wrapper.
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
