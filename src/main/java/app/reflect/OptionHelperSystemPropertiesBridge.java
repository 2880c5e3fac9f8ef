package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getSystemProperties on OptionHelper by reflection, caching the resolved Method.
 */
public class OptionHelperSystemPropertiesBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static Properties getSystemProperties() {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.util.Properties");
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.OptionHelper");
                    // targetClass is read at invoke time below, so it must be set before the
                    // Method is cached.
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getSystemProperties", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = new Object[0];
                // The owner Class object stands in as receiver. Method.invoke ignores the receiver
                // for a static method.
                return (Properties) method.invoke(targetClass, args);
            } catch (InvocationTargetException e) {
                // Unwrapped so the target's own exception reaches the caller.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
