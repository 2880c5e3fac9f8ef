/*
 * Reports an error message by calling addError(String) reflectively on an SMTPAppenderBase
 * receiver. The first call loads the classes by name, finds the Method, makes it accessible and
 * caches it in a static field; later calls only invoke it. Exceptions from addError reach the
 * caller unwrapped through the rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addError(String) on an SMTPAppenderBase instance by reflection, caching the Method after first use.
 */
public class ErrorAddBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void addError(Object clientAppClass, Object msg) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // A single String parameter selects the addError overload taking only a
                    // message.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = Void.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "addError", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // msg must be a String or null, or invoke throws IllegalArgumentException before
                // addError runs.
                method.invoke(clientAppClass, msg);
            } catch (InvocationTargetException e) {
                // The exception addError itself threw replaces the reflection wrapper.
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
