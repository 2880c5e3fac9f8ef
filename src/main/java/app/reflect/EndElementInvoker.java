/*
 * Reflectively invokes endElement on an instance of ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.vromD5
 * with one argument of type ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.np42h0.uhzGF8. The first call looks the
 * Method up by name, parameter type and void return type, makes it accessible and caches it. Later
 * calls only invoke it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EndElementInvoker {
    private static Class targetClass;
    /**
     * Written only after setAccessible succeeds, so a failed lookup is retried on the next call.
     */
    private static Method targetMethod;

    public static void callEndElement(Object instance, Object argument)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class<?>[]{
                    FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.np42h0.uhzGF8")
                };
                Class returnType = void.class;
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.vromD5");
                method = ReflectUtil.findMethod(declaringClass, "endElement", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // argument must be a uhzGF8 or null, or invoke rejects it with
            // IllegalArgumentException.
            Object[] args = new Object[]{argument};
            method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // The target's own exception is rethrown unwrapped.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
