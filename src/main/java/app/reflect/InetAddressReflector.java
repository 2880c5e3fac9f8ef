/*
 * Fetches the InetAddress from a ServerSocketAppenderBase by calling getInetAddress, with the
 * Method found and cached on the first call and all failures passed on unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getInetAddress on ServerSocketAppenderBase by reflection. The Method is looked up on the first call and kept
 * in a static field for later calls.
 */
public class InetAddressReflector {

    private static Class cachedClass;

    /**
     * Null until the first successful lookup; after that it is shared by every call and never
     * cleared.
     */
    private static Method cachedMethod;

    /**
     * The throws clause makes callers handle NoSuchMethodException, while other checked exceptions
     * can still leave undeclared through rethrow.
     */
    public static InetAddress inetAddressOf(Object target) throws NoSuchMethodException {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    // The lookup asks for a method returning InetAddress and taking no parameters.
                    Class returnType = FunctionDelegateComparator.classForName("java.net.InetAddress");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase"),
                        "getInetAddress",
                        paramTypes,
                        returnType
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // A null from getInetAddress passes through the cast and is returned as null.
                return (InetAddress)method.invoke(target);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow only ever throws, so writing throw here ends this path for the compiler.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
