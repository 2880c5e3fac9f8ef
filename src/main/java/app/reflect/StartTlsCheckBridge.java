/*
 * Reads the isSTARTTLS flag of an SMTPAppenderBase receiver by reflection. The first call loads
 * the class by name, finds the Method, makes it accessible and caches it in a static field; later
 * calls only invoke it. Exceptions from the target reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls isSTARTTLS on an SMTPAppenderBase instance through a Method resolved once and cached.
 */
public class StartTlsCheckBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isStartTls(Object ref) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = Boolean.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    targetClass = ownerClass;
                    // The name is matched exactly, case included, together with no parameters and
                    // a boolean return.
                    method = ReflectUtil.findMethod(ownerClass, "isSTARTTLS", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Cached only after setAccessible succeeded, so a failure leaves the field
                    // null for a retry.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boxed Boolean from invoke is unwrapped; ref must be an SMTPAppenderBase, or
                // invoke throws IllegalArgumentException.
                return ((Boolean) method.invoke(ref, new Object[0])).booleanValue();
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
