/*
 * Returns the client queue size of a ServerSocketAppenderBase by invoking getClientQueueSize
 * reflectively, with the Method looked up once and cached. The lookup asks for a primitive int
 * return type via Integer.TYPE. Whatever is caught is rethrown unchanged without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ClientQueueSizeAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getClientQueueSize(Object instance) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase");
                    cachedClass = clazz;
                    // Integer.TYPE is the Class object for primitive int, not java.lang.Integer.
                    method = ReflectUtil.findMethod(clazz, "getClientQueueSize", parameterTypes, Integer.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the int result into an Integer, and the cast plus auto-unboxing
                // turn it back, so a queue size of 100 comes back as 100.
                return (Integer)method.invoke(instance);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end ClientQueueSizeAccessor
