/*
 * Returns the result of ElementSelector.toStableString for the given instance. It calls the method
 * by reflection, using a Method that is looked up once and then cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StableStringInvoker {
    private static Class targetClass;
    /**
     * Stays null until the lookup and setAccessible both succeed.
     */
    private static Method targetMethod;

    public static String callToStableString(Object instance)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class<?>[]{};
                // The String return type goes to ReflectUtil.findMethod as part of the lookup,
                // together with the empty parameter list.
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector");
                method = ReflectUtil.findMethod(declaringClass, "toStableString", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // No argument array is built here. The varargs of invoke receive nothing, which
            // matches the zero-parameter signature.
            return (String)method.invoke(instance);
        }
        catch (InvocationTargetException e) {
            // Exceptions from toStableString are rethrown unwrapped.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
