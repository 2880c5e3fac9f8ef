/*
 * Returns the package name String from the no-argument getPackageName on the AndroidContextUtil
 * class, invoked by reflection on the given instance and resolved only on the first successful
 * call.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PackageNameInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static String getPackageName(Object instance) throws java.lang.Throwable {
        Class tmpClass = cachedClass;
        Method tmpMethod = cachedMethod;
        if (tmpMethod == null) {
            try {
                tmpMethod = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.android.AndroidContextUtil"),
                    "getPackageName",
                    new Class[]{
                    },
                    FunctionDelegateComparator.classForName("java.lang.String")
                );
                // Access checks are turned off before caching, so the stored Method works for
                // non-public targets.
                tmpMethod.setAccessible(true);
                cachedMethod = tmpMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The result is cast to String, and null comes back as null.
            return (String)tmpMethod.invoke(instance, new Object[]{
            });
        } catch (java.lang.reflect.InvocationTargetException ex) {
            // Surfaces the called method's own exception rather than the reflection wrapper.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
