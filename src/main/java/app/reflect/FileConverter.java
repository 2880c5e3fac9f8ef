/*
 * Converts a URL to a File by calling ConfigurationWatchList.convertToFile(URL) on the given
 * converter through reflection and returning its result. The Method is found once, made
 * accessible, and cached in two static fields.
 */
package app.reflect;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FileConverter {
    private static Class fileConverterClass;
    private static Method fileConverterMethod;

    public static File toFile(Object converter, Object url)
            throws Throwable {
        Class klass = fileConverterClass;
        Method m = fileConverterMethod;
        // Only a call that finds the cache empty resolves the method; ClassNotFoundException
        // becomes NoClassDefFoundError.
        if (m == null) {
            try {
                Class klass2 = FunctionDelegateComparator.classForName("java.net.URL");
                Class[] parameterTypes = {klass2};
                Class returnType = FunctionDelegateComparator.classForName("java.io.File");
                klass2 = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList");
                m = ReflectUtil.findMethod(klass2, "convertToFile", parameterTypes, returnType);
                m.setAccessible(true);
                fileConverterClass = klass2;
                fileConverterMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // converter is the receiver and url is the single argument; a null result from the
            // target is returned as null.
            return (File) m.invoke(converter, url);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
