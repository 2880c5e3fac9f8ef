/*
 * Returns the String from getMountedExternalStorageDirectoryPath, a no-argument method on the
 * AndroidContextUtil class, called by reflection on the given instance. The Method is found once
 * and cached statically.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ExternalStorageInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static String getMountedExternalStorageDirectoryPath(Object instance) throws java.lang.Throwable {
        Class tmpClass = cachedClass;
        Method tmpMethod = cachedMethod;
        if (tmpMethod == null) {
            try {
                tmpMethod = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.android.AndroidContextUtil"),
                    "getMountedExternalStorageDirectoryPath",
                    new Class[]{
                    },
                    FunctionDelegateComparator.classForName("java.lang.String")
                );
                // Made accessible before caching, so non-public targets can also be invoked.
                tmpMethod.setAccessible(true);
                cachedMethod = tmpMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The empty argument array matches the empty parameter list used in the lookup.
            return (String)tmpMethod.invoke(instance, new Object[]{
            });
        } catch (java.lang.reflect.InvocationTargetException ex) {
            // The called method's own exception is thrown unwrapped, which the throws Throwable
            // clause allows.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
