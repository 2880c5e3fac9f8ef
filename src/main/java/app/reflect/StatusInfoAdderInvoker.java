/*
 * Passes one argument to an addInfo(String) method with void return, declared on the class whose
 * name is given as a string, invoked reflectively on the given object. The Method is resolved
 * once, made accessible, and cached in a static field. Because the method declares throws
 * Throwable, exceptions from the call surface directly instead of through a rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusInfoAdderInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void invokeAddStatusInfo(Object target, Object argument) throws Throwable {
        Class cachedClass = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String")
                };
                targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.rysHT9");
                method = ReflectUtil.findMethod(targetClass, "addInfo", parameterTypes, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // A value that is neither a String nor null makes invoke throw
            // IllegalArgumentException, which propagates straight to the caller.
            method.invoke(target, new Object[]{
                    argument
            });
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
