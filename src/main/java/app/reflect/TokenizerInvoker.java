/*
 * Calls a no-argument tokenize method on a given object and returns its result as a raw List. The
 * Method is matched on its name, its empty parameter list and its List return type on first use,
 * then made accessible and cached in static fields. Exceptions thrown by the target are unwrapped
 * and rethrown unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflected invocation of {@code tokenize()}, which returns a List.
 */
public class TokenizerInvoker {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static List callTokenize(Object classes1) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                // findMethod is given the List return type as well as the name, so the lookup also
                // checks the declared return type.
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Tokenizer"), "tokenize", parameterTypes, returnType);
                method.setAccessible(true);
                // The Method is written to the cache only after setAccessible, so a failed lookup
                // is retried on the next call.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[0];
                // An empty argument array matches the zero parameters. The raw List cast carries
                // no element type, so elements need their own casts.
                return (List) method.invoke(classes1, parameters);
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
        // The erased cast means checked exceptions escape without being declared.
        throw (T) thrown;
    }

}
