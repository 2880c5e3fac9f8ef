/*
 * Gives callers a typed entry point to createClient: the id and socket go untouched to
 * Method.invoke, the result is cast to Client, and any failure reaches the caller as the original
 * throwable.
 */
package app.reflect;

import ch.qos.logback.core.net.server.Client;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Creates a Client through createClient(String, Socket) on vdLw97. The Method is looked up once
 * and cached.
 */
public class ClientFactory {

    private static Class cachedClass;

    /**
     * Null until the first successful lookup; after that it is reused by every call and never
     * reset.
     */
    private static Method cachedMethod;

    public static Client newClient(Object target, Object id, Object socket) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.net.Socket") };
                    Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.mD4FN1.k7uAK0");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.mD4FN1.vdLw97"),
                        "createClient",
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
                // If id or socket is not a String or a Socket, invoke throws
                // IllegalArgumentException, which the outer catch passes on unchanged; a result
                // that is not a Client fails the cast with ClassCastException.
                return (Client)method.invoke(target, id, socket);
            } catch (InvocationTargetException invocationTargetException) {
                // Unwrapping means the caller sees the exception that createClient itself threw,
                // not the reflection wrapper.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns normally; putting throw in front of it tells the compiler this
            // path ends, so no return value is needed.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so this throws the very object it was given, checked or not,
        // and at the call site T is inferred as RuntimeException.
        throw (T) thrown;
    }

}
