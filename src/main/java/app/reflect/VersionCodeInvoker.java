/*
 * Fetches the result of getVersionCode, a no-argument method on the AndroidContextUtil class
 * returning a String, by reflection on the given instance; the Method is found on the first call
 * and cached.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VersionCodeInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static String getVersionCode(Object instance) throws java.lang.Throwable {
        Class tmpClass = cachedClass;
        Method tmpMethod = cachedMethod;
        // The cache is written only after a fully successful lookup, so a failure leaves it null
        // and the next call retries.
        if (tmpMethod == null) {
            try {
                tmpMethod = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.android.AndroidContextUtil"),
                    "getVersionCode",
                    new Class[]{
                    },
                    FunctionDelegateComparator.classForName("java.lang.String")
                );
                tmpMethod.setAccessible(true);
                cachedMethod = tmpMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // An empty argument array fits the empty parameter list, and the value is cast to
            // String.
            return (String)tmpMethod.invoke(instance, new Object[]{
            });
        } catch (java.lang.reflect.InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
