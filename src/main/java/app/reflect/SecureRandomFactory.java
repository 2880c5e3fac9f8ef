/*
 * Calls createSecureRandom on an object of a class loaded by name, with one argument, and returns
 * the SecureRandom it produces. Its parameter type, its return type and its declaring class are
 * all loaded on the first call. The resolved Method is then cached. All exceptions pass through
 * rethrow, so checked ones reach the caller without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SecureRandomFactory {

    private static Class targetClass;
    private static Method targetMethod;

    public static SecureRandom invokeCreateSecureRandom(Object receiver, Object keyStoreHolder) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter type comes from a name string. A keyStoreHolder that is not an
                    // instance of that class makes invoke throw IllegalArgumentException.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.hl03M9")};
                    Class returnType = FunctionDelegateComparator.classForName("java.security.SecureRandom");
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.fBWEz8");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "createSecureRandom", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // A null result is returned as null. Any other result is cast to SecureRandom.
                return (SecureRandom) method.invoke(receiver, keyStoreHolder);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With T inferred as RuntimeException and the cast erased, the throwable is rethrown as
        // is, and the compiler requires no declaration.
        throw (T) thrown;
    }
}
