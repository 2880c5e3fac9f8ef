/*
 * Fetches the PayloadService from a UrlContainer by invoking its no-argument getPayloadService
 * method through reflection. The result is the type PayloadServiceUrlReader reads from. The Method
 * is looked up once, made accessible and cached in a static field, and failures are rethrown
 * unchanged via sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.config.PayloadService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UrlContainerPayloadServiceReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static PayloadService readPayloadService(Object urlContainerObject) {
        try {
            Class targetClass = UrlContainerPayloadServiceReader.targetClass;
            // A single read of the static cache decides whether the lookup runs.
            Method cachedMethod = UrlContainerPayloadServiceReader.cachedMethod;

            if (cachedMethod == null) {
                try {

                    Class[] parameters = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.PayloadService");
                    targetClass = UrlContainerPayloadServiceReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.UrlContainer");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "getPayloadService", parameters, returnType)).setAccessible(true);
                    UrlContainerPayloadServiceReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                returnValue = cachedMethod.invoke(urlContainerObject);
            } catch (InvocationTargetException e) {
                // Rethrows the getter's own exception rather than InvocationTargetException.
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            // A null from the getter passes the cast and is returned as null.
            return (PayloadService) returnValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
