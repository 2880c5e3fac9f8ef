/*
 * Calls a one-argument add method on obj through reflection, with obj2 as the argument, and caches
 * the Method in a static field after it is first resolved. Unlike the bridges that route errors
 * through rethrow, it declares throws Throwable, so callers must handle whatever the target
 * throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ListItemAdder {
    private static Class targetClass;
    private static Method targetMethod;

    public static void add(Object obj, Object obj2) throws Throwable {
        Method method;
        method = targetMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.cB6Q61"), "add", new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.r2ul32")}, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(obj, new Object[]{obj2});
        } catch (InvocationTargetException e2) {
            // Unwrapping the InvocationTargetException gives callers the exception that add itself
            // threw rather than the reflection wrapper.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
