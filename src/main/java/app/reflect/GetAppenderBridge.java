/*
 * Calls getAppender(String) on an AppenderAttachableImpl through reflection and returns the result
 * as an Appender. The class and the Method are resolved on the first call and kept in static
 * fields for every later call. Failures of any kind leave through rethrow, so checked exceptions
 * from the target reach callers even though getAppender declares none.
 */
package app.reflect;

import ch.qos.logback.core.Appender;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class GetAppenderBridge {
    private static Class cachedClass;
    /**
     * Shared by all calls. It is set only after a complete lookup, so a null value means the next
     * call will look the method up again.
     */
    private static Method cachedMethod;
    
    /**
     * Calls getAppender(String) on a AppenderAttachableImpl target through reflection and returns the Appender
     * result. No checked exceptions are declared.
     */
    public static Appender getAppender(Object obj, Object arg0) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{ 
                        FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    // Appender is resolved by name here, even though it is imported, so that the
                    // lookup matches the declared return type of the target method.
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Appender");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.AppenderAttachableImpl");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getAppender", parameterTypes, returnType);
                    // Needed so invoke can call the method even when it is not public.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If the target returns null, the cast keeps it null. Any other result must be an
                // Appender, or the cast throws ClassCastException, which is then rethrown by the
                // catch below.
                return (Appender)method.invoke(obj, arg0);
            } catch (InvocationTargetException e) {
                // The caller sees getAppender's own exception rather than the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Passes the throwable on with its original type.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Erasure turns this cast into a no-op, which is why a checked exception can escape
        // undeclared.
        throw (T)t;
    }
}
