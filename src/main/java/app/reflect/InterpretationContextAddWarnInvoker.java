package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addWarn(String) reflectively on an InterpretationContext instance and caches the resolved Method in a
 * static field.
 */
public class InterpretationContextAddWarnInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void callAddWarn(Object instance, Object argument)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                // The lookup asks for the single String parameter list only.
                Class<?>[] parameterTypes = new Class<?>[]{
                    FunctionDelegateComparator.classForName("java.lang.String")
                };
                Class returnType = void.class;
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext");
                method = ReflectUtil.findMethod(declaringClass, "addWarn", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = new Object[]{argument};
            // invoke returns null for a void method, so the result is dropped.
            method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
