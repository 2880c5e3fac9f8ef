/*
 * Forwards a char, a List and a StringBuilder to handleLiteralState on a given object, and returns
 * nothing. On the first call the Method is found by class name and exact parameter types. It is
 * then made accessible and stored in static fields for reuse. Exceptions thrown by the target are
 * unwrapped and rethrown unchanged, checked ones included, without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Handle the <em>literal state</em> of the tokenizer.
 */
public class TokenizerLiteralHandler {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static void callHandleLiteralState(Object classes1, char classes2, Object classes3, Object classes4) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The primitive char.class is needed for an exact match. The order here must
                    // match the parameters array below.
                    Class[] parameterTypes = new Class[] { char.class, FunctionDelegateComparator.classForName("java.util.List"), FunctionDelegateComparator.classForName("java.lang.StringBuilder") };
                Class returnType = void.class;
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Tokenizer"), "handleLiteralState", parameterTypes, returnType);
                method.setAccessible(true);
                // The Method is cached after setAccessible succeeds, so a lookup that throws
                // leaves the field null and is retried.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                // classes2 is boxed to Character and unboxed by invoke for the char parameter.
                // classes1 is the receiver.
                Object[] parameters = new Object[] { classes2, classes3, classes4 };
                method.invoke(classes1, parameters);
                return;
            }
            catch (InvocationTargetException e) {
                // Unwrapping hands the caller the target's own exception.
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
        // No runtime check happens in the erased cast, so the original throwable propagates.
        throw (T) thrown;
    }

}
