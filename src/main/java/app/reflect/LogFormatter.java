/*
 * Formats a java.util.logging.LogRecord into a String by calling formatMessage on a given
 * SimpleLogFormatter object through reflection. On first use, the LogRecord parameter type, the
 * String return type and the target class are loaded by name, and the matching Method is cached.
 * Later calls reuse it. Exceptions thrown by formatMessage reach the caller unwrapped and
 * undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls formatMessage(LogRecord) on a SimpleLogFormatter instance.
 */
public class LogFormatter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * record is typed Object, so a value that is not a LogRecord makes Method.invoke throw
     * IllegalArgumentException, which rethrow passes on.
     */
    public static String formatMessage(Object self, Object record) {
        try {
            Class targetClassLocal = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    String methodName = "formatMessage";
                    Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.util.logging.LogRecord")};
                    java.lang.String returnTypeName = "java.lang.String";
                    Class returnType = FunctionDelegateComparator.classForName(returnTypeName);
                    targetClassLocal = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.logging.SimpleLogFormatter");
                    targetClass = targetClassLocal;
                    m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Passing record directly uses the varargs form of invoke, which builds a
                // one-element argument array.
                return (String) m.invoke(self, record);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable __exc) {
            throw rethrow(__exc);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
