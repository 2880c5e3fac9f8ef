/*
 * Registers a URL with a ConfigurationWatchList by calling its addAsFileToWatch(URL) method on
 * configurator through reflection. The Method is resolved on first use, made accessible, and
 * cached in static fields, so later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WatchRegistrar {
    private static Class watchRegistrarClass;
    private static Method watchRegistrarMethod;

    public static void watchFile(Object configurator, Object url)
            throws Throwable {
        Class klass = watchRegistrarClass;
        Method m = watchRegistrarMethod;
        // The lookup repeats only while the cache is empty; ClassNotFoundException is rethrown as
        // NoClassDefFoundError.
        if (m == null) {
            try {
                Class klass2 = FunctionDelegateComparator.classForName("java.net.URL");
                Class[] parameterTypes = {klass2};
                Class returnType = void.class;
                klass2 = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList");
                m = ReflectUtil.findMethod(klass2, "addAsFileToWatch", parameterTypes, returnType);
                m.setAccessible(true);
                watchRegistrarClass = klass2;
                watchRegistrarMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // configurator must be a ConfigurationWatchList, or invoke throws
            // IllegalArgumentException; exceptions from the target are unwrapped and reach the
            // caller, which must handle Throwable.
            m.invoke(configurator, url);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
