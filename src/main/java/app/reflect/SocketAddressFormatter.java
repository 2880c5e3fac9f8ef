/*
 * Turns a SocketAddress into a String by calling socketAddressToString on a vdLw97 target, with
 * the Method found and cached on the first call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Each call runs findMethod at most once; once cachedMethod is filled, the call goes straight to
 * invoke.
 */
public class SocketAddressFormatter {

    private static Class cachedClass;

    /**
     * Null until the lookup and setAccessible both succeed; never reset after that.
     */
    private static Method cachedMethod;

    public static String formatSocketAddress(Object target, Object socketAddress) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The single parameter type, SocketAddress, picks the overload of
                    // socketAddressToString that takes one argument.
                    Class[] paramTypes = { FunctionDelegateComparator.classForName("java.net.SocketAddress") };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.mD4FN1.vdLw97"),
                        "socketAddressToString",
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
                // socketAddress is passed as an Object; if it is not a SocketAddress, invoke
                // throws IllegalArgumentException, which is passed on unchanged.
                return (String)method.invoke(target, socketAddress);
            } catch (InvocationTargetException invocationTargetException) {
                // The caller sees the exception raised inside socketAddressToString rather than
                // the reflection wrapper.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
