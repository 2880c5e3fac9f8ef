/*
 * Returns the URL of a PayloadService object by reflectively calling its no-argument getUrl
 * method. The first call resolves the class by name and the Method by name, parameters and return
 * type, then caches the accessible Method. Later calls go straight to invoke. Failures are
 * rethrown through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PayloadServiceUrlReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String readPayloadServiceUrl(Object payloadServiceObject) {
        try {
            Class targetClass = PayloadServiceUrlReader.targetClass;
            // One read of the static field decides whether the lookup runs and supplies the Method
            // used below.
            Method cachedMethod = PayloadServiceUrlReader.cachedMethod;

            if (cachedMethod == null) {
                try {

                    Class[] parameters = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = PayloadServiceUrlReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.PayloadService");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "getUrl", parameters, returnType)).setAccessible(true);
                    PayloadServiceUrlReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    // Converts the checked ClassNotFoundException into an error that callers need
                    // not declare.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                // A null payloadServiceObject makes invoke throw NullPointerException, which
                // reaches the outer catch and is rethrown.
                returnValue = cachedMethod.invoke(payloadServiceObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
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
