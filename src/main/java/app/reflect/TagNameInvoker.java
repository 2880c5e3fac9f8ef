/*
 * Passes two Strings to the interpreter's getTagName by reflection and returns its String result.
 * On first use the Method is resolved with both parameter types and the return type. After that it
 * is reused from a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getTagName(String, String) reflectively on a Interpreter instance and returns its String
 * result.
 */
public class TagNameInvoker {
    private static Class targetClass;
    /**
     * Null until resolved. Because it is written last, a lookup that fails partway leaves it null
     * for a retry.
     */
    private static Method targetMethod;

    public static String callGetTagName(Object instance, Object argument, Object secondArgument)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class<?>[]{
                    FunctionDelegateComparator.classForName("java.lang.String"),
                    FunctionDelegateComparator.classForName("java.lang.String")
                };
                // The String return type is part of the lookup, so the search uses the name, both
                // parameters and the result type.
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                method = ReflectUtil.findMethod(declaringClass, "getTagName", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                // A failure to load a class becomes NoClassDefFoundError with the same message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = new Object[]{argument, secondArgument};
            // Both Strings are passed in the order given. If getTagName returns null, the cast
            // lets that null through.
            return (String)method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // Exceptions thrown by getTagName reach the caller without the reflection wrapper.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
