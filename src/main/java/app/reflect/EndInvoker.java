/*
 * Calls the void method end on an instance of ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.zqdei4 with an
 * eCgcJ0 object and a String. BodyInvoker uses the same target class and parameter list for body.
 * Resolution happens once, and the Method is then kept in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EndInvoker {
    private static Class targetClass;
    /**
     * Null means unresolved. Because there is no locking, threads racing on the first call may
     * each look it up and store their own result.
     */
    private static Method targetMethod;

    public static void callEnd(Object instance, Object argument, Object secondArgument)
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
                method = ReflectUtil.findMethod(declaringClass, "end", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The order is fixed by the signature: argument is the eCgcJ0 value and secondArgument
            // the String.
            Object[] args = new Object[]{argument, secondArgument};
            method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // Exceptions from end propagate as themselves rather than wrapped.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
