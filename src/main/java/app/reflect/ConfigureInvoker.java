/*
 * Calls the static configure method of logback's BasicLogcatConfigurator through reflection,
 * passing a caller-supplied LoggerContext typed as Object. The class and Method are resolved on
 * the first call and kept in static fields, so later calls go straight to the invocation.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ConfigureInvoker {
    private static Class targetClass;
    private static Method method;
    public static void configure(Object config) throws Throwable {
        Class _targetClass = targetClass;
        Method _method = method;
        // Resolve the static configure method once and cache it.
        if (_method == null) {
            try {
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext") };
                Class<Void> returnType = void.class;
                _targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.android.BasicLogcatConfigurator");
                targetClass = _targetClass;
                _method = ReflectUtil.findMethod(_targetClass, "configure", parameterTypes, returnType);
                // Done before the Method is cached, so every later call reuses a Method that is
                // already accessible.
                _method.setAccessible(true);
                method = _method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The Class object is passed as the receiver; Method.invoke ignores the receiver only
            // when the resolved method is static.
            _method.invoke(targetClass, new Object[] { config });
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside configure itself instead of the reflection
            // wrapper, so callers can catch the real cause.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
