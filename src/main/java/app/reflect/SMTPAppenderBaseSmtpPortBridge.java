package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setSmtpPort(int) on a class loaded by name. Like SMTPAppenderBaseSmtpHostBridge, it declares throws
 * Throwable instead of rethrowing unchecked.
 */
public class SMTPAppenderBaseSmtpPortBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static void setSmtpPort(Object instance, int port) throws Throwable {

        Throwable cause;

        Class targetCls = targetClass;
        Method targetMtd = targetMethod;

        if (targetMtd == null) {

            try {

                Class[] paramTypes = new Class[1];
                // The target takes a primitive int, so the lookup uses int.class. Integer.class
                // would not match.
                paramTypes[0] = int.class;

                Class returnType = void.class;

                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                targetMtd = ReflectUtil.findMethod(targetClass, "setSmtpPort", paramTypes, returnType);
                targetMtd.setAccessible(true);
                targetMethod = targetMtd;

            } catch (ClassNotFoundException e) {

                NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                throw error;
            }
        }

        try {

            // invoke takes objects, so the port is boxed here and unboxed again by reflection.
            targetMtd.invoke(instance, Integer.valueOf(port));

        } catch (InvocationTargetException e) {

            cause = e.getCause();
            throw cause;

        } catch (IllegalAccessException e) {

            cause = e.getCause();
            throw cause;
        }
    }
}
