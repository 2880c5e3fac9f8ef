/*
 * Returns the SMTP port an SMTPAppenderBase reports, through a reflective call to getSmtpPort. The
 * Method is found on first use and cached statically. The method declares throws Throwable, so
 * exceptions from the target reach callers unchanged and must be handled.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Returns getSmtpPort() from an SMTPAppenderBase instance by reflection.
 */
public class SmtpPortBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static int getSmtpPort(Object arg0) throws Throwable {
        Class currClass = targetClass;
        Method currMethod = targetMethod;
        if (currMethod == null) {
            try {
                Class[] defMethodParameterTypes = new Class[0];
                Class defMethodReturnType = int.class;
                currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                currMethod = ReflectUtil.findMethod(currClass, "getSmtpPort", defMethodParameterTypes, defMethodReturnType);
                currMethod.setAccessible(true);
                targetMethod = currMethod;
            } catch (ClassNotFoundException e) {
                // Turns the checked lookup failure into an unchecked Error that keeps the
                // class-loading message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke boxes the port as an Integer, and the cast unboxes it. For example, a port of
            // 25 comes back as the int 25.
            return (int)currMethod.invoke(arg0);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
