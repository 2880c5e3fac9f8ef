/*
 * Invokes expectCurlyRight(Token) on a given object. The Method is found on first use by its name,
 * its Token parameter type and its void return type. It is then made accessible and cached in a
 * static field. Whatever the target throws is unwrapped from InvocationTargetException and
 * rethrown unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflected invocation of {@code expectCurlyRight(token)}.
 */
public class ParserCurlyRightExpecter {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static void callExpectCurlyRight(Object classes1, Object classes2) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Token") };
                Class returnType = void.class;
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Parser"), "expectCurlyRight", parameterTypes, returnType);
                method.setAccessible(true);
                // The Method is cached only once lookup and setAccessible have both succeeded, so
                // a failure leaves the field null and the next call retries.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[] { classes2 };
                // classes1 is the receiver and classes2 the single Token argument. Since the
                // method is void, nothing is returned.
                method.invoke(classes1, parameters);
                return;
            }
            catch (InvocationTargetException e) {
                // Callers receive the target's own exception type instead of the reflection
                // wrapper.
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
        // The erased cast means no runtime check, so checked exceptions escape without a throws
        // clause.
        throw (T) thrown;
    }

}
