/*
 * Returns the int that getPrefixMatchLength of a logback ElementSelector yields for a given
 * ElementPath, calling it by reflection. The Method is resolved on the first call with an
 * ElementPath parameter and an int return type, then cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PrefixMatchLengthInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static int invokePrefixMatchLength(Object pathPattern, Object elementPath) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector"), "getPrefixMatchLength", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath")}, Integer.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke boxes the primitive int result as an Integer, so it is cast and unboxed with
            // intValue. For example, a result of 2 comes back as Integer 2 and is returned as 2.
            return ((Integer) method.invoke(pathPattern, elementPath)).intValue();
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
