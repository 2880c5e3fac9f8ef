/*
 * Reads the ID token string from an account object by calling its no-argument getIdToken method
 * through reflection. The Method is resolved on first use and kept in a static field for later
 * calls. All failures leave through sneakyThrow unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SchlageAccountIdTokenReader {
    private static Class targetClass;
    /**
     * Null until a lookup finishes. It is unsynchronized, so concurrent first calls may each look
     * it up and store an equivalent Method.
     */
    private static Method cachedMethod;

    public static String readIdToken(Object schlageAccountObject) {
        try {
            Class targetClass = SchlageAccountIdTokenReader.targetClass;
            Method cachedMethod = SchlageAccountIdTokenReader.cachedMethod;

            if (cachedMethod == null) {
                try {


                    Class[] parameters = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = SchlageAccountIdTokenReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "getIdToken", parameters, returnType)).setAccessible(true);
                    SchlageAccountIdTokenReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                returnValue = cachedMethod.invoke(schlageAccountObject);
            } catch (InvocationTargetException e) {
                // Rethrows the getter's own exception instead of InvocationTargetException.
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            // A null result passes through the cast unchanged.
            return (String) returnValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
