/*
 * Passes a message to addInfo(String) on a SyslogAppenderBase object through reflection. The
 * Method is resolved with a String parameter and a void return on the first call, made accessible,
 * and cached for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addInfo(String) on an object of class SyslogAppenderBase. The Method is resolved by name on first use
 * and cached.
 */
public class InfoLogBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static void addInfo(Object instance, Object message) {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            // The cached Method, not the cached Class, decides whether a lookup is needed, so
            // targetClass may already be set when findMethod did not complete.
            if (targetMtd == null) {

                try {

                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");

                    Class returnType = void.class;

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SyslogAppenderBase");
                    targetMtd = ReflectUtil.findMethod(targetClass, "addInfo", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                // message is passed as the single argument, and a non-String value makes invoke
                // throw IllegalArgumentException, which is rethrown unchecked.
                targetMtd.invoke(instance, message);

            } catch (InvocationTargetException e) {

                cause = e.getCause();
                throw cause;

            } catch (IllegalAccessException e) {

                cause = e.getCause();
                throw cause;
            }

        } catch (Throwable undeclared) {

            // The helper's inferred RuntimeException type lets this throw compile without a throws
            // clause, while the object actually thrown is whatever was caught.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;
    }
}
