/*
 * Returns the String from getVersionName on the AndroidContextUtil class, a no-argument method
 * called by reflection on the given instance, with the Method resolved once and then reused from
 * static fields.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VersionNameInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static String getVersionName(Object instance) throws java.lang.Throwable {
        Class tmpClass = cachedClass;
        Method tmpMethod = cachedMethod;
        if (tmpMethod == null) {
            try {
                tmpMethod = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.android.AndroidContextUtil"),
                    "getVersionName",
                    new Class[]{
                    },
                    FunctionDelegateComparator.classForName("java.lang.String")
                );
                // Made accessible before it is cached, so later calls need no further setup.
                tmpMethod.setAccessible(true);
                cachedMethod = tmpMethod;
            } catch (ClassNotFoundException ex) {
                // A missing class becomes NoClassDefFoundError, an Error that callers need not
                // declare.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            return (String)tmpMethod.invoke(instance, new Object[]{
            });
        } catch (java.lang.reflect.InvocationTargetException ex) {
            // The exception thrown inside getVersionName is rethrown directly.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
