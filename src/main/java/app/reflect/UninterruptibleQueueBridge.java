/*
 * Calls putUninterruptibly(Object) on Logback's AsyncAppenderBase reflectively, with the Method
 * found on first use and cached statically. The method declares throws Throwable, so lookup and
 * call failures escape through that declaration without sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UninterruptibleQueueBridge {
    private static Class targetClass;

    /**
     * Null until the first complete lookup, then shared by every call.
     */
    private static Method targetMethod;

    public static void putQuietly(Object target, Object argument) throws Throwable {
        Class ownerClass;
        ownerClass = targetClass;
        Method method;
        method = targetMethod;
        if (method == null) {
            try {
                Class[] parameterTypes;
                parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.Object");
                Class returnType;
                returnType = void.class;
                ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.AsyncAppenderBase");
                targetClass = ownerClass;
                // A failure here leaves the cache empty, so the next call tries again.
                method = ReflectUtil.findMethod(ownerClass, "putUninterruptibly", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(target, argument);
            return;
        } catch (IllegalAccessException e) {
            throw e.getCause();
        } catch (InvocationTargetException e) {
            // Rethrows the exception from putUninterruptibly itself, which callers must handle as
            // a Throwable.
            throw e.getCause();
        }
    }
}
