/*
 * Calls logback's static ThrowableToStringArray.findNumberOfCommonFrames on two StackTraceElement
 * arrays and returns the int count. The lookup happens on the first call that finds the cache
 * empty, and the Method is reused after that. An exception from inside the target is rethrown as
 * itself under throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FindCommonFramesBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static int findNumberOfCommonFrames(Object callerSnapshotArrayElementArray, Object innerExSnapshotArrayElementArray) throws Throwable {
        Class clazz = cachedClass;
        java.lang.reflect.Method m = cachedMethod;
        if (m == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.ThrowableToStringArray");
                cachedClass = clazz;
                m = ReflectUtil.findMethod(clazz, "findNumberOfCommonFrames", new Class[]{FunctionDelegateComparator.classForName("[Ljava.lang.StackTraceElement;"),FunctionDelegateComparator.classForName("[Ljava.lang.StackTraceElement;")}, Integer.TYPE);
                m.setAccessible(true);
                cachedMethod = m;
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }
        try {
            // invoke boxes the int result as an Integer, and the (int) cast on the Object unboxes
            // it. A non-array argument makes invoke fail with IllegalArgumentException.
            return (int) m.invoke(clazz, callerSnapshotArrayElementArray,innerExSnapshotArrayElementArray);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
