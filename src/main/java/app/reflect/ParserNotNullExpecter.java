/*
 * Calls expectNotNull(Token, String) on a given object. The Method is looked up by name on first
 * use and then reused from a static field. classes1 is the receiver, classes2 the token and
 * classes3 the string, matching the order of the lookup's parameter types. Any exception thrown by
 * the target comes out unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflected invocation of {@code expectNotNull(token, String)}.
 */
public class ParserNotNullExpecter {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static void callExpectNotNull(Object classes1, Object classes2, Object classes3) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The order of these types must match the parameters array below, because
                    // findMethod selects the method by this exact list.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Token"), FunctionDelegateComparator.classForName("java.lang.String") };
                Class returnType = void.class;
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Parser"), "expectNotNull", parameterTypes, returnType);
                method.setAccessible(true);
                // The cache is set only after lookup and setAccessible both succeed, so a failure
                // leaves it null for a retry.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[] { classes2, classes3 };
                method.invoke(classes1, parameters);
                return;
            }
            catch (InvocationTargetException e) {
                // Unwrapping gives the caller the target's own exception instead of the reflection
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
        // The erased cast performs no check, so checked exceptions escape even though none are
        // declared.
        throw (T) thrown;
    }

}
