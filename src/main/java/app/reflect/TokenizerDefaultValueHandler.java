/*
 * Forwards a char, a List and a StringBuilder to handleDefaultValueState on a given object, and
 * returns nothing. The Method is looked up by class name and exact parameter types on the first
 * call, made accessible and cached in static fields. Exceptions thrown inside the target are
 * unwrapped and rethrown unchanged, checked ones included, without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Handle the <em>default value state</em> of the tokenizer.
 */
public class TokenizerDefaultValueHandler {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static void callHandleDefaultValueState(Object classes1, char classes2, Object classes3, Object classes4) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // char.class is the primitive type, which an exact lookup needs. This order of
                    // types must match the parameters array built below.
                    Class[] parameterTypes = new Class[] { char.class, FunctionDelegateComparator.classForName("java.util.List"), FunctionDelegateComparator.classForName("java.lang.StringBuilder") };
                Class returnType = void.class;
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Tokenizer"), "handleDefaultValueState", parameterTypes, returnType);
                method.setAccessible(true);
                // The method is cached only after setAccessible, so a lookup that throws leaves
                // the field null and is retried.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                // classes2 is boxed to Character here, and invoke unboxes it for the char
                // parameter. classes1 is the receiver.
                Object[] parameters = new Object[] { classes2, classes3, classes4 };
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
        // The erased cast means no runtime check happens, so the original throwable leaves
        // unchanged.
        throw (T) thrown;
    }

}
