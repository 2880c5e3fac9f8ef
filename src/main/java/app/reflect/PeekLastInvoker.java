/*
 * Returns the String that peekLast gives for a logback ElementSelector, calling it by reflection.
 * The no-argument Method is looked up once with String as the expected return type, made
 * accessible and cached for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PeekLastInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static String invokePeekLast(Object pathPattern) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                Class[] clsArr = new Class[0];
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector"), "peekLast", clsArr, FunctionDelegateComparator.classForName("java.lang.String"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // pathPattern is the receiver and must be an ElementSelector. A null result passes
            // through the cast and is returned as null.
            return (String) method.invoke(pathPattern, new Object[0]);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
