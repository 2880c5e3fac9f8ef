/*
 * Hands a SaxEvent to InterpretationContext.fireInPlay via reflection. The first call loads both
 * classes through FunctionDelegateComparator.classForName, finds fireInPlay with
 * ReflectUtil.findMethod, opens access to it and stores the Method. Later calls reuse it. Here the
 * receiver must be an InterpretationContext, not an Interpreter.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls fireInPlay reflectively on an InterpretationContext instance and caches the Method after the first
 * successful lookup.
 */
public class FireInPlayInvoker {
    private static Class targetClass;
    /**
     * Null until a lookup completes. A lookup that throws leaves it null, so the next call
     * retries.
     */
    private static Method targetMethod;

    public static void callFireInPlay(Object instance, Object argument)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class<?>[]{
                    FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.event.SaxEvent")
                };
                Class returnType = void.class;
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext");
                method = ReflectUtil.findMethod(declaringClass, "fireInPlay", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                // A missing SaxEvent or InterpretationContext class becomes NoClassDefFoundError
                // with the original message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = new Object[]{argument};
            // An argument not of type SaxEvent makes invoke throw IllegalArgumentException, which is
            // not caught here.
            method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // Rethrows what fireInPlay threw, without the reflection wrapper.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
