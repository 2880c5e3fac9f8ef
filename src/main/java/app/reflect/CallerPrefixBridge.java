/*
 * Invokes getCallerLinePrefix on a CallerDataConverter using a Method that is resolved on the
 * first call and cached statically. Unlike most sibling bridges, it has no rethrow helper and
 * declares throws Throwable instead. Exceptions from the target therefore reach callers through
 * the normal throws clause, and callers must catch or declare Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getCallerLinePrefix on CallerDataConverter through reflection, caching the resolved Method in a static
 * field.
 */
public class CallerPrefixBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getCallerLinePrefix(Object self)
            throws Throwable {
        Class targetClass = CallerPrefixBridge.targetClass;
        Method targetMethod = CallerPrefixBridge.targetMethod;
        if (targetMethod == null) {
            try {
                final Class[] paramTypes = new Class[]{
                };
                final Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                // The class is cached as soon as it loads, even if the method lookup that follows
                // fails.
                CallerPrefixBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter");
                targetMethod = ReflectUtil.findMethod(targetClass, "getCallerLinePrefix", paramTypes, returnType);
                targetMethod.setAccessible(true);
                CallerPrefixBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                // Turns the checked ClassNotFoundException into an error that carries the same
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // self must be a CallerDataConverter. Another type makes invoke throw
            // IllegalArgumentException, and a null self gives NullPointerException.
            return (String)targetMethod.invoke(self);
        } catch (InvocationTargetException e) {
            // The cause is thrown as a plain Throwable, which the method's throws clause allows.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
