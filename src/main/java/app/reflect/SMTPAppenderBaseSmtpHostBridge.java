package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setSmtpHost(String) on a class loaded by name. Unlike most bridges it declares throws
 * Throwable, so callers must handle the target's exceptions themselves.
 */
public class SMTPAppenderBaseSmtpHostBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static void setSmtpHost(Object instance, Object host) throws Throwable {

        Throwable cause;

        Class targetCls = targetClass;
        Method targetMtd = targetMethod;

        if (targetMtd == null) {

            try {

                Class[] paramTypes = new Class[1];
                paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");

                Class returnType = void.class;

                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                targetMtd = ReflectUtil.findMethod(targetClass, "setSmtpHost", paramTypes, returnType);
                targetMtd.setAccessible(true);
                targetMethod = targetMtd;

            } catch (ClassNotFoundException e) {

                NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                throw error;
            }
        }

        try {

            targetMtd.invoke(instance, host);

        } catch (InvocationTargetException e) {

            // The unwrapped cause is rethrown as is. host must be a String or null.
            cause = e.getCause();
            throw cause;

        } catch (IllegalAccessException e) {

            cause = e.getCause();
            throw cause;
        }
    }
}
