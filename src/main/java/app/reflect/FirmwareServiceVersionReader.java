/*
 * Returns the version string of a FirmwareService object by reflectively invoking its no-argument
 * getVersion method. The resolved Method is cached in a static field, so only the first call
 * resolves the class and the method. Every failure leaves through sneakyThrow without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareServiceVersionReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String readFirmwareVersion(Object firmwareServiceObject) {
        try {
            Class targetClass = FirmwareServiceVersionReader.targetClass;
            Method cachedMethod = FirmwareServiceVersionReader.cachedMethod;

            if (cachedMethod == null) {
                try {

                    Class[] parameters = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FirmwareServiceVersionReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FirmwareService");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "getVersion", parameters, returnType)).setAccessible(true);
                    FirmwareServiceVersionReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                // firmwareServiceObject serves as the receiver, and invoke is called with no
                // arguments to match the empty parameter list.
                returnValue = cachedMethod.invoke(firmwareServiceObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            // A null result passes through the String cast unchanged.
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
