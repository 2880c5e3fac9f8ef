/*
 * Forwards one BodyEvent to the interpreter's characters method by reflection. The first call
 * loads the Interpreter and BodyEvent classes through FunctionDelegateComparator.classForName,
 * finds the method with ReflectUtil.findMethod, makes it accessible and stores it. Later calls go
 * straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls characters reflectively on a Interpreter instance. The Method is resolved once and reused from
 * the static cache.
 */
public class CharactersInvoker {
    private static Class targetClass;
    /**
     * Null until a lookup finishes. There is no locking, so threads racing on the first call may
     * each resolve it and store their own result.
     */
    private static Method targetMethod;

    public static void callCharacters(Object instance, Object argument)
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class<?>[]{
                    FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.event.BodyEvent")
                };
                Class returnType = void.class;
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                method = ReflectUtil.findMethod(declaringClass, "characters", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                // Any class that cannot be loaded turns the lookup into a NoClassDefFoundError
                // that keeps the loader's message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The single argument is wrapped in an array for invoke, and a null argument is passed
            // through as is.
            Object[] args = new Object[]{argument};
            method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // Exceptions thrown by characters reach the caller unwrapped.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
