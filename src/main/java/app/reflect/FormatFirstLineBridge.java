/*
 * Calls logback's static ThrowableToStringArray.formatFirstLine(Throwable, StackTraceElement[]) by
 * reflection and returns its String. The Method is found on first use and cached in the static
 * fields. The target's own exceptions are unwrapped from InvocationTargetException and passed out
 * under throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FormatFirstLineBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static String formatFirstLine(Object t, Object callerSnapshotArrayElementArray) throws Throwable {
        Class clazz = cachedClass;
        java.lang.reflect.Method m = cachedMethod;
        if (m == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.ThrowableToStringArray");
                cachedClass = clazz;
                m = ReflectUtil.findMethod(clazz, "formatFirstLine", new Class[]{FunctionDelegateComparator.classForName("java.lang.Throwable"),FunctionDelegateComparator.classForName("[Ljava.lang.StackTraceElement;")}, FunctionDelegateComparator.classForName("java.lang.String"));
                m.setAccessible(true);
                cachedMethod = m;
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }
        try {
            // Arguments go in the order t, then the caller's frames, matching the parameter list
            // given to findMethod. clazz as the receiver is ignored for the static target.
            return (String) m.invoke(clazz, t,callerSnapshotArrayElementArray);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
