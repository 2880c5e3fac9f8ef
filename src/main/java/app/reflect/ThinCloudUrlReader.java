/*
 * Returns the URL of a ThinCloud object by reflectively calling its no-argument getUrl method. The
 * Method is found once by name, parameter list and String return type, then made accessible and
 * cached. Every failure is rethrown through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThinCloudUrlReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String readThinCloudUrl(Object thinCloudObject) {
        try {
            Class targetClass = ThinCloudUrlReader.targetClass;
            // Copying the static field into a local keeps the null check and the later invoke on
            // the same Method.
            Method cachedMethod = ThinCloudUrlReader.cachedMethod;

            if (cachedMethod == null) {
                try {

                    Class[] parameters = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = ThinCloudUrlReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.ThinCloud");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "getUrl", parameters, returnType)).setAccessible(true);
                    ThinCloudUrlReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    // A missing ThinCloud class becomes NoClassDefFoundError carrying the same
                    // message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                // thinCloudObject is the receiver, and with no further arguments invoke matches
                // the empty parameter list.
                returnValue = cachedMethod.invoke(thinCloudObject);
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
