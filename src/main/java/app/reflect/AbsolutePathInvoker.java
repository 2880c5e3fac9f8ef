/*
 * Calls absPath, which takes a File and returns a String, on the class resolved from the
 * AndroidContextUtil name, passing the caller's instance and argument. The Method is looked up
 * once and kept in static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AbsolutePathInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static String invokeAbsPath(Object instance, Object arg0) throws java.lang.Throwable {
        Class tmpClass = cachedClass;
        Method tmpMethod = cachedMethod;
        // Lookup runs only while no Method is cached; if it throws, nothing is stored and the next
        // call tries again.
        if (tmpMethod == null) {
            try {
                tmpMethod = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.android.AndroidContextUtil"),
                    "absPath",
                    new Class[]{
                    FunctionDelegateComparator.classForName("java.io.File")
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
            return (String)tmpMethod.invoke(instance, arg0);
        } catch (java.lang.reflect.InvocationTargetException ex) {
            // The called method's own exception is rethrown unwrapped, which the throws Throwable
            // clause allows.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
