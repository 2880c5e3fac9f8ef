/*
 * Calls addLiteralToken(List, StringBuilder) on a given object. The Method is resolved by class
 * name on first use and then reused from static fields. The first argument is the receiver, and
 * the other two become the call's arguments in that order. Exceptions raised by the target are
 * unwrapped and rethrown as they are, checked ones included, without appearing in the signature.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflected {@code addLiteralToken(List, StringBuilder)} operation.
 */
public class LiteralTokenAdder {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static void callAddLiteralToken(Object classes1, Object classes2, Object classes3) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // findMethod matches this exact parameter list, and the parameters array built
                    // below must follow the same order.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.util.List"), FunctionDelegateComparator.classForName("java.lang.StringBuilder") };
                Class returnType = void.class;
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Tokenizer"), "addLiteralToken", parameterTypes, returnType);
                method.setAccessible(true);
                // The method is cached after setAccessible, so a lookup that throws leaves the
                // field null and the next call retries.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[] { classes2, classes3 };
                // The target returns void, so the value returned by invoke is discarded.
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
        // The cast is erased, so the original throwable propagates unchanged. Callers use throw
        // rethrow(...) only to satisfy the compiler.
        throw (T) thrown;
    }

}
