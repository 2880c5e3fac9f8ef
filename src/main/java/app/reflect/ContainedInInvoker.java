/*
 * Asks a logback ElementSelector whether it is contained in a given ElementPath. It calls
 * isContainedIn by reflection on pathPattern, with elementPath as the argument. The lookup happens
 * once, and the accessible Method is cached for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContainedInInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean invokeContainedIn(Object pathPattern, Object elementPath) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector"), "isContainedIn", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath")}, Boolean.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // isContainedIn returns a primitive boolean, which Method.invoke hands back boxed as a
            // Boolean. The cast and booleanValue turn it back into a boolean, so true comes back
            // as Boolean.TRUE and is returned as true.
            return ((Boolean) method.invoke(pathPattern, elementPath)).booleanValue();
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
