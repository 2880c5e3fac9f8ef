/*
 * Reflectively calls the no-argument rawFileProperty method of logback's FileAppender on the given
 * object and returns the String it yields. The handle is resolved with String as the expected
 * return type, opened with setAccessible, and cached in a static field so later calls skip the
 * lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AltRawFilePropertyInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static String invokeAltRawFileProperty(Object target) throws Throwable {
        Class cachedClass = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender");
                method = ReflectUtil.findMethod(targetClass, "rawFileProperty", new Class[0],
                        returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                // A class that cannot be loaded is reported as the error form,
                // NoClassDefFoundError, keeping the original message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return (String) method.invoke(target);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
