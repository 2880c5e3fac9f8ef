/*
 * Reads a LoggerContextVO's name by calling its no-argument getName through a Method that is found
 * reflectively and cached. The method declares throws Throwable, so exceptions from getName and
 * from invoke reach the caller directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NameGetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static String readName(Object instance) throws  Throwable {
        Class clazz = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                // An empty parameter array selects the no-argument getName.
                Class[] params = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.LoggerContextVO");
                method = ReflectUtil.findMethod(targetClass, "getName", params, returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }
        try {
            // A null instance makes invoke throw NullPointerException, which propagates unchanged.
            return (String)method.invoke(instance);
        } catch(InvocationTargetException ite) {
            throw ite.getCause();
        } catch(IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
