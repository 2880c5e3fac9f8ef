/*
 * Returns the InetAddress an AbstractServerSocketAppender is configured with, by calling its
 * getInetAddress method through reflection. Class and Method are resolved by name on the first
 * call, with no parameters and java.net.InetAddress as the required return type, and the Method is
 * cached. Exceptions from getInetAddress are unwrapped and, like lookup errors, propagate through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class InetAddressAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static InetAddress getInetAddress(Object instance) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("java.net.InetAddress");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.AbstractServerSocketAppender");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getInetAddress", parameterTypes, returnType);
                    // Makes invoke succeed for a protected or package-private method as well as a
                    // public one.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (InetAddress)method.invoke(instance);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow returns RuntimeException only so this line can be written as a throw; it
            // never actually returns.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end InetAddressAccessor
