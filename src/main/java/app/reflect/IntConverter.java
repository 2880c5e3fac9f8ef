/*
 * Reads the integer value of a logback Level by reflectively calling its toInt method on the given
 * object. The Method is looked up once by name, with no parameters and an int return, and cached
 * statically. Exceptions from toInt reach the caller unwrapped through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IntConverter {

    private static Class targetClass;
    private static Method targetMethod;

    public static int toInt(Object value) throws Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
                method = ReflectUtil.findMethod(targetClass, "toInt", new Class[]{}, int.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // value must be a Level instance. The boxed Integer from invoke is unboxed by the
            // cast.
            return (Integer) method.invoke(value);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
