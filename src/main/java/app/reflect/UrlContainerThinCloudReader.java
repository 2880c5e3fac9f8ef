/*
 * Fetches the ThinCloud object from a UrlContainer by calling its no-argument getThinCloud method
 * reflectively, which gives the input that ThinCloudUrlReader expects. The accessible Method is
 * resolved on first use and cached statically. Failures leave through sneakyThrow without being
 * declared.
 */
package app.reflect;

import com.telmetia.leopard.config.ThinCloud;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UrlContainerThinCloudReader {
    private static Class targetClass;
    /**
     * Null until the first lookup. With no lock, concurrent first calls may each perform that
     * lookup.
     */
    private static Method cachedMethod;

    public static ThinCloud readThinCloud(Object urlContainerObject) {
        try {
            Class targetClass = UrlContainerThinCloudReader.targetClass;
            Method cachedMethod = UrlContainerThinCloudReader.cachedMethod;

            if (cachedMethod == null) {
                try {

                    Class[] parameters = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.ThinCloud");
                    targetClass = UrlContainerThinCloudReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.UrlContainer");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "getThinCloud", parameters, returnType)).setAccessible(true);
                    UrlContainerThinCloudReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    // Turns the checked ClassNotFoundException into an unchecked error with the
                    // same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                // A receiver that is not a UrlContainer makes invoke throw
                // IllegalArgumentException, which the outer catch rethrows.
                returnValue = cachedMethod.invoke(urlContainerObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            return (ThinCloud) returnValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Under erasure the cast to T checks nothing at runtime, so the throwable is thrown
        // exactly as received.
        throw (T) thrown;
    }


}
