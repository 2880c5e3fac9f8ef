/*
 * Returns the int that getTailMatchLength of a logback ElementSelector gives for an ElementPath,
 * calling it by reflection. The Method is resolved once with an ElementPath parameter and an int
 * return type, made accessible and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TailMatchLengthInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static int invokeTailMatchLength(Object pathPattern, Object elementPath) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector"), "getTailMatchLength", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath")}, Integer.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The primitive int comes back boxed as an Integer and is unboxed here. An exception
            // thrown by getTailMatchLength is unwrapped below, so it reaches the caller as itself.
            return ((Integer) method.invoke(pathPattern, elementPath)).intValue();
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
