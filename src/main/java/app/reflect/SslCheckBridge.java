/*
 * Reads the isSSL flag of an SMTPAppenderBase receiver by reflection. The first call loads the
 * class by name, finds the Method, makes it accessible and caches it in a static field; later
 * calls only invoke it. Exceptions from isSSL reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls isSSL on an SMTPAppenderBase instance through a Method resolved once and cached.
 */
public class SslCheckBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isSsl(Object client) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    // Boolean.TYPE is the primitive boolean class, so the lookup matches a method
                    // returning boolean.
                    Class returnType = Boolean.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "isSSL", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Stored only after setAccessible, so a failed lookup is retried next time.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the primitive result into a Boolean, which booleanValue unwraps to
                // the plain flag.
                return ((Boolean) method.invoke(client, new Object[0])).booleanValue();
            } catch (InvocationTargetException e) {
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
