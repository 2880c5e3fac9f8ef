/*
 * Calls the no-argument isPrudent method declared on logback's FileAppender by reflection and
 * returns its boolean result. The Method handle is looked up once, made accessible, and kept in a
 * static field for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AltPrudentModeInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean invokeAltIsPrudent(Object target) throws Throwable {
        Class cachedClass = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender");
                method = ReflectUtil.findMethod(targetClass, "isPrudent", new Class[0], Boolean.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The boxed Boolean from invoke is unboxed; an exception thrown by isPrudent itself is
            // rethrown unwrapped from InvocationTargetException.
            return (Boolean) method.invoke(target);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
