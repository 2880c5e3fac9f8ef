/*
 * Invokes equals(Object) as found on ElementPath through reflection and returns the primitive
 * result, caching the Method after the first lookup. Because the parameter type is Object, invoke
 * accepts an argument of any type, and null too.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls equals(Object) reflectively on an ElementPath instance and returns the boolean result.
 */
public class EqualsInvoker {
    private static Class targetClass;
    /**
     * Null until the lookup and setAccessible both succeed. A lookup that throws is retried on the
     * next call.
     */
    private static Method targetMethod;

    public static boolean callEquals(Object instance, Object argument)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class<?>[]{
                    FunctionDelegateComparator.classForName("java.lang.Object")
                };
                // The search asks for the boolean-returning equals, which matches the
                // Object.equals signature.
                Class returnType = boolean.class;
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath");
                method = ReflectUtil.findMethod(declaringClass, "equals", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = new Object[]{argument};
            // invoke boxes the boolean result, and the cast to Boolean followed by auto-unboxing
            // turns it back into a primitive.
            return (Boolean)method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // An exception thrown by equals itself is rethrown unwrapped.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
