/*
 * Invokes a no-argument, void advanceTokenPointer method on a given object. The Method is found by
 * class name on the first call and then kept in a static field. Exceptions thrown by the target
 * are unwrapped from InvocationTargetException and rethrown unchanged through rethrow, which lets
 * checked ones pass without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection for {@code advanceTokenPointer()}.
 */
public class ParserTokenAdvancer {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static void callAdvanceTokenPointer(Object classes1) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // With no parameter types, findMethod looks for the zero-argument form.
                    Class[] parameterTypes = new Class[0];
                Class returnType = void.class;
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Parser"), "advanceTokenPointer", parameterTypes, returnType);
                method.setAccessible(true);
                // The cache is written after setAccessible, so a lookup that throws leaves it null
                // and the next call retries.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[0];
                // An empty argument array matches the zero declared parameters. A null classes1
                // makes invoke throw NullPointerException for an instance method.
                method.invoke(classes1, parameters);
                return;
            }
            catch (InvocationTargetException e) {
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast performs no runtime check, so the original throwable propagates
        // unchanged.
        throw (T) thrown;
    }

}
