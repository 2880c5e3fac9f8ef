/*
 * Reflectively invokes startElement on an instance of
 * ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.vromD5, the class EndElementInvoker also targets. It
 * passes one argument of type ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.np42h0.qXjEt1. The Method is resolved
 * on the first call and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StartElementInvoker {
    private static Class targetClass;
    /**
     * Shared by all callers. There is no locking, so simultaneous first calls may each resolve it
     * and store it.
     */
    private static Method targetMethod;

    public static void callStartElement(Object instance, Object argument)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class<?>[]{
                    FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.np42h0.qXjEt1")
                };
                Class returnType = void.class;
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.vromD5");
                method = ReflectUtil.findMethod(declaringClass, "startElement", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // argument must be a qXjEt1 or null. Any other type makes invoke throw
            // IllegalArgumentException.
            Object[] args = new Object[]{argument};
            method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // The exception startElement throws is rethrown as is.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
