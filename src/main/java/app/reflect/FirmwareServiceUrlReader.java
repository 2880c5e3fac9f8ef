/*
 * Returns the URL held by a FirmwareService object by calling its no-argument getUrl method
 * through a reflectively found Method. The Method is resolved on the first call and kept in a
 * static field. Any failure, checked or not, is rethrown through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareServiceUrlReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String readFirmwareServiceUrl(Object firmwareServiceObject) {
        try {
            Class targetClass = FirmwareServiceUrlReader.targetClass;
            // Null until the first lookup completes. No lock is taken, so concurrent first calls
            // may each repeat the lookup.
            Method cachedMethod = FirmwareServiceUrlReader.cachedMethod;

            if (cachedMethod == null) {
                try {

                    Class[] parameters = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    // The class name resolves through FunctionDelegateComparator.classForName,
                    // whose ClassNotFoundException is turned into NoClassDefFoundError below.
                    targetClass = FirmwareServiceUrlReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FirmwareService");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "getUrl", parameters, returnType)).setAccessible(true);
                    FirmwareServiceUrlReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                returnValue = cachedMethod.invoke(firmwareServiceObject);
            } catch (InvocationTargetException e) {
                // Rethrows what getUrl itself threw rather than the reflection wrapper.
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
