/*
 * Calls the void method body on an instance of ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.zqdei4,
 * passing an eCgcJ0 object and a String. The looked-up Method is cached in static fields, so the
 * reflective search repeats only until one lookup succeeds. Failures inside body reach the caller
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BodyInvoker {
    private static Class targetClass;
    /**
     * Stays null until the whole lookup, including setAccessible, completes, so an error during
     * lookup makes the next call retry.
     */
    private static Method targetMethod;

    public static void callBody(Object instance, Object argument, Object secondArgument)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class<?>[]{
                    FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.eCgcJ0"),
                    FunctionDelegateComparator.classForName("java.lang.String")
                };
                Class returnType = void.class;
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.zqdei4");
                method = ReflectUtil.findMethod(declaringClass, "body", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // argument fills the eCgcJ0 parameter and secondArgument the String one. Swapping them
            // makes invoke throw IllegalArgumentException.
            Object[] args = new Object[]{argument, secondArgument};
            method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // Rethrows the exception body itself raised rather than the InvocationTargetException
            // wrapper.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
