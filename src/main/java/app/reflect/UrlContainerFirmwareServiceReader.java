/*
 * Fetches the FirmwareService held by a UrlContainer by calling its no-argument getFirmwareService
 * method reflectively. The resolved Method is cached statically, so only the first call loads the
 * classes, and failures are rethrown through sneakyThrow. The result is the type that
 * FirmwareServiceUrlReader and FirmwareServiceVersionReader read from.
 */
package app.reflect;

import com.telmetia.leopard.config.FirmwareService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UrlContainerFirmwareServiceReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static FirmwareService readFirmwareService(Object urlContainerObject) {
        try {
            Class targetClass = UrlContainerFirmwareServiceReader.targetClass;
            Method cachedMethod = UrlContainerFirmwareServiceReader.cachedMethod;

            if (cachedMethod == null) {
                try {

                    Class[] parameters = new Class[]{};
                    // The expected return type is resolved through
                    // FunctionDelegateComparator.classForName, in the same way as the target
                    // class.
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FirmwareService");
                    targetClass = UrlContainerFirmwareServiceReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.UrlContainer");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "getFirmwareService", parameters, returnType)).setAccessible(true);
                    UrlContainerFirmwareServiceReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                // urlContainerObject is the receiver, and no arguments are passed.
                returnValue = cachedMethod.invoke(urlContainerObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            // The cast is checked against the FirmwareService type compiled into this class, and
            // null passes through.
            return (FirmwareService) returnValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
