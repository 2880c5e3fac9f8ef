/*
 * Supplies a settings object to a force-update activity by reflectively invoking its members
 * injector's injectSettings method. The Method is looked up once and cached with its class in
 * static fields, so each later call is a single invoke. Every throwable, including checked ones,
 * is rethrown through sneakyThrow without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ForceUpdateInjector {

    private static Class targetClass;
    private static Method targetMethod;

    public static void injectSettings(Object activity, Object settings) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            // Lookup happens only while nothing is cached. A lookup that throws is simply repeated
            // on the next call.
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ForceUpdateInformActivity_MembersInjector");
                    // Same injector class as the analytics wrapper, but a different method. Each
                    // wrapper keeps its own static cache.
                    method = ReflectUtil.findMethod(targetClass, "injectSettings", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ForceUpdateInformActivity"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The arguments are packed as activity then settings. Passing objects of the wrong
                // types makes invoke throw IllegalArgumentException.
                method.invoke(targetClass, new Object[]{activity, settings});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Any throwable, including the unwrapped target exception, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
