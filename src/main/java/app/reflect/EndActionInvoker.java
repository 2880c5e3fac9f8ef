/*
 * Calls the interpreter's callEndAction with a List and a String through reflection. The class and
 * method are looked up once, and the Method is cached for later calls. Exceptions raised inside
 * callEndAction are unwrapped before they reach the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls callEndAction(List, String) reflectively on a Interpreter instance and caches the resolved
 * Method.
 */
public class EndActionInvoker {
    private static Class targetClass;
    /**
     * Written only after setAccessible succeeds, so a lookup that throws leaves it null and is
     * retried next time.
     */
    private static Method targetMethod;

    public static void callCallEndAction(Object instance, Object argument, Object secondArgument)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                // The search matches the parameters (List, String) in exactly that order.
                Class<?>[] parameterTypes = new Class<?>[]{
                    FunctionDelegateComparator.classForName("java.util.List"),
                    FunctionDelegateComparator.classForName("java.lang.String")
                };
                Class returnType = void.class;
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                method = ReflectUtil.findMethod(declaringClass, "callEndAction", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // argument goes to the List parameter and secondArgument to the String one. A value of
            // the wrong type makes invoke throw IllegalArgumentException, which is not caught
            // here.
            Object[] args = new Object[]{argument, secondArgument};
            method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // Unwraps and rethrows the exception callEndAction threw.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
