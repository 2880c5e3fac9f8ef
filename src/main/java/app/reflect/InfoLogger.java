/*
 * Passes a message to ConfigurationWatchList.addInfo(String) on the given object through
 * reflection, caching the resolved Method in static fields after the first lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoLogger {
    private static Class infoLoggerClass;
    private static Method infoLoggerMethod;

    public static void logInfo(Object logger, Object message)
            throws Throwable {
        Class klass = infoLoggerClass;
        Method m = infoLoggerMethod;
        if (m == null) {
            try {
                Class klass2 = FunctionDelegateComparator.classForName("java.lang.String");
                Class[] parameterTypes = {klass2};
                Class returnType = void.class;
                // klass2 first names the parameter type and is then reused for the class whose
                // addInfo is looked up.
                klass2 = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList");
                m = ReflectUtil.findMethod(klass2, "addInfo", parameterTypes, returnType);
                m.setAccessible(true);
                infoLoggerClass = klass2;
                infoLoggerMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The call returns nothing; exceptions thrown by addInfo are unwrapped and rethrown to
            // the caller, which must handle Throwable.
            m.invoke(logger, message);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
