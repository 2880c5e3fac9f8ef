/*
 * Fetches the property map from a Logback LoggerContextVO by calling its no-argument
 * getPropertyMap method reflectively. The lookup happens once and its Method is kept in static
 * fields for later calls, with failures rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PropertyMapBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static Map getPropertyMap(Object target) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.util.Map");
                    // The lookup target is Logback's LoggerContextVO, so target must be an
                    // instance of it.
                    cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.LoggerContextVO");
                    method = ReflectUtil.findMethod(cachedClass, "getPropertyMap", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The result is returned as a raw Map, exactly as getPropertyMap returned it, null
                // included.
                return (Map) method.invoke(target);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            // getPropertyMap declares no exception type, yet checked ones can still leave it
            // through rethrow.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
