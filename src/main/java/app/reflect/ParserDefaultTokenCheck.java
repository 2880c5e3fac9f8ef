/*
 * Calls isDefaultToken(Token) on a given object and returns its boolean result. The first call
 * resolves Token as the parameter type and boolean as the return type. It then finds the method,
 * makes it accessible and keeps it in a static field for reuse. Exceptions from the target are
 * unwrapped and rethrown undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflected invocation of {@code isDefaultToken(token)}, which returns a boolean.
 */
public class ParserDefaultTokenCheck {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static boolean callIsDefaultToken(Object classes1, Object classes2) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Token") };
                // boolean.class is the primitive type, so the lookup matches a method declared to
                // return boolean rather than Boolean.
                Class returnType = boolean.class;
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Parser"), "isDefaultToken", parameterTypes, returnType);
                method.setAccessible(true);
                // Storing the Method after setAccessible means a failed lookup leaves the cache
                // null and is retried on the next call.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[] { classes2 };
                // invoke boxes the primitive result, and the cast plus auto-unboxing turn it back
                // into a boolean.
                return (Boolean) method.invoke(classes1, parameters);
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
        // The erased cast performs no check, so the original throwable propagates unchanged.
        throw (T) thrown;
    }

}
