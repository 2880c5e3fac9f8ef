/*
 * Forwards an error message and a Throwable to addError(String, Throwable) on a SyslogAppenderBase
 * object through a reflectively found Method. The lookup happens on the first call and its result
 * is kept in static fields. The call's own exceptions are rethrown to the caller unwrapped and
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addError(String, Throwable) on an object of class SyslogAppenderBase. The Method is cached after the
 * first lookup succeeds.
 */
public class ErrorLogBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    /**
     * message and throwable are typed Object but must be a String and a Throwable, or null, to
     * match the parameter types.
     */
    public static void addError(Object instance, Object message, Object throwable) {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    Class[] paramTypes = new Class[2];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    paramTypes[1] = FunctionDelegateComparator.classForName("java.lang.Throwable");

                    Class returnType = void.class;

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SyslogAppenderBase");
                    targetMtd = ReflectUtil.findMethod(targetClass, "addError", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    // Only the message of the ClassNotFoundException is kept, and the original
                    // exception is not attached as the cause.
                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                targetMtd.invoke(instance, message, throwable);

            } catch (InvocationTargetException e) {

                // Unwrapping here means callers see the exception addError threw, not the
                // reflective wrapper.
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
