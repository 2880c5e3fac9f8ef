/*
 * Calls logback's static ThrowableToStringArray.extract(List, Throwable, StackTraceElement[]) by
 * reflection and passes the caller's three objects straight through. The Method is resolved when
 * cachedMethod is null and is reused afterwards. extract returns nothing, so any output it
 * produces travels through the objects passed in.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ExtractStackTraceBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static void extract(Object target, Object t, Object stepArrayElementArray) throws Throwable {
        Class clazz = cachedClass;
        java.lang.reflect.Method m = cachedMethod;
        if (m == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.ThrowableToStringArray");
                cachedClass = clazz;
                // "[Ljava.lang.StackTraceElement;" is the binary name of the StackTraceElement[]
                // array class.
                m = ReflectUtil.findMethod(clazz, "extract", new Class[]{FunctionDelegateComparator.classForName("java.util.List"),FunctionDelegateComparator.classForName("java.lang.Throwable"),FunctionDelegateComparator.classForName("[Ljava.lang.StackTraceElement;")}, Void.TYPE);
                m.setAccessible(true);
                cachedMethod = m;
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }
        try {
            // target fills the List parameter and is not the receiver. clazz stands in as the
            // receiver and is ignored for a static method.
            m.invoke(clazz, target, t,stepArrayElementArray);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
