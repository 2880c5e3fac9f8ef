package app.reflect;

import ch.qos.logback.core.net.SyslogOutputStream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls createOutputStream() on an object of class SyslogAppenderBase and returns a SyslogOutputStream. The Method is
 * cached after the first lookup.
 */
public class OutputStreamBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static SyslogOutputStream createOutputStream(Object instance) {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    // No parameters, so invoke receives only the receiver object.
                    Class[] paramTypes = new Class[0];

                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SyslogOutputStream");

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SyslogAppenderBase");
                    targetMtd = ReflectUtil.findMethod(targetClass, "createOutputStream", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                // instance must be a SyslogAppenderBase object. Otherwise invoke throws, and the outer catch
                // rethrows it unchecked.
                Object result = targetMtd.invoke(instance);

                // A null result from the target passes through the cast as null.
                return (SyslogOutputStream) result;

            } catch (InvocationTargetException e) {

                cause = e.getCause();
                throw cause;

            } catch (IllegalAccessException e) {

                cause = e.getCause();
                throw cause;
            }

        } catch (Throwable undeclared) {

            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;
    }
}
