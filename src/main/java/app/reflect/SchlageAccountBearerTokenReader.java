/*
 * Reads the bearer token string from an account object by calling its no-argument getBearerToken
 * method reflectively. The accessible Method is cached statically after the first lookup. Any
 * failure is rethrown through sneakyThrow without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SchlageAccountBearerTokenReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String readBearerToken(Object schlageAccountObject) {
        try {
            Class targetClass = SchlageAccountBearerTokenReader.targetClass;
            Method cachedMethod = SchlageAccountBearerTokenReader.cachedMethod;

            if (cachedMethod == null) {
                try {


                    Class[] parameters = new Class[]{};
                    // Both the class and the expected String return type are resolved by name
                    // before the method lookup.
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = SchlageAccountBearerTokenReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "getBearerToken", parameters, returnType)).setAccessible(true);
                    SchlageAccountBearerTokenReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                // The argument is the receiver. Its runtime type must be the looked-up class or a
                // subclass, otherwise invoke throws IllegalArgumentException.
                returnValue = cachedMethod.invoke(schlageAccountObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            // A null token from the getter is returned as null, because the cast lets null
            // through.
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
