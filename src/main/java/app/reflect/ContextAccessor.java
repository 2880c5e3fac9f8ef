/*
 * Fetches an Android ContextWrapper by calling the no-argument getContext on the
 * AndroidContextUtil class through reflection, caching the Method and class in static fields after
 * the first lookup.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextAccessor {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static android.content.ContextWrapper getContext() throws java.lang.Throwable {
        Class tmpClass = cachedClass;
        Method tmpMethod = cachedMethod;
        if (tmpMethod == null) {
            try {
                tmpMethod = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.android.AndroidContextUtil"),
                    "getContext",
                    new Class[]{
                    },
                    FunctionDelegateComparator.classForName("android.content.ContextWrapper")
                );
                tmpMethod.setAccessible(true);
                cachedMethod = tmpMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The receiver passed is the resolved Class object in cachedClass, set during the
            // first lookup, and the argument array is empty to match the empty parameter list.
            return (android.content.ContextWrapper)tmpMethod.invoke(cachedClass, new Object[]{
            });
        } catch (java.lang.reflect.InvocationTargetException ex) {
            // Rethrows what getContext itself threw.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
