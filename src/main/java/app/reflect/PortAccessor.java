/*
 * Returns the port of a ServerSocketAppenderBase by calling getPort reflectively. The Method is
 * found once, matched on a primitive int return type, and cached in static fields. Whatever is
 * caught is rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PortAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getPort(Object instance) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase");
                    cachedClass = clazz;
                    // Integer.TYPE is the Class for primitive int, not java.lang.Integer.
                    method = ReflectUtil.findMethod(clazz, "getPort", parameterTypes, Integer.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the int and unboxing restores it, so a port of 4560 is returned as
                // int 4560.
                return (Integer)method.invoke(instance);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // NoSuchMethodException is declared, but whatever was caught leaves here unchanged,
            // checked or not.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end PortAccessor
