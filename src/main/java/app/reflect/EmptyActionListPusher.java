/*
 * Invokes the interpreter's no-argument pushEmptyActionList reflectively. The resolved Method is
 * held in a static field after the first successful lookup and reused afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument pushEmptyActionList on a Interpreter instance. The Method is resolved once and
 * cached.
 */
public class EmptyActionListPusher {
    private static Class targetClass;
    /**
     * Null until resolved. Concurrent first calls may each perform the lookup, and each stores the
     * Method it found.
     */
    private static Method targetMethod;

    public static void callPushEmptyActionList(Object instance)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                // An empty parameter array selects the overload that takes no arguments.
                Class<?>[] parameterTypes = new Class<?>[]{};
                Class returnType = void.class;
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                method = ReflectUtil.findMethod(declaringClass, "pushEmptyActionList", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // An empty argument array matches the zero-parameter signature.
            Object[] args = new Object[]{};
            method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // Anything pushEmptyActionList throws is rethrown as itself, not wrapped.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
