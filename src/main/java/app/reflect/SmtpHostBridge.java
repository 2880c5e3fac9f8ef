/*
 * Reads the SMTP host String from an SMTPAppenderBase by calling getSmtpHost reflectively. The
 * Method is looked up once and reused from a static field. Because the method declares throws
 * Throwable rather than rethrowing silently, callers must catch or declare whatever getSmtpHost
 * raises.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Returns getSmtpHost() from an SMTPAppenderBase instance by reflection.
 */
public class SmtpHostBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static String getSmtpHost(Object arg0) throws Throwable {
        Class currClass = targetClass;
        Method currMethod = targetMethod;
        // Taken on the first call, and again after any failed lookup, because the cache is written
        // only when every step succeeds.
        if (currMethod == null) {
            try {
                Class[] defMethodParameterTypes = new Class[0];
                Class defMethodReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                currMethod = ReflectUtil.findMethod(currClass, "getSmtpHost", defMethodParameterTypes, defMethodReturnType);
                currMethod.setAccessible(true);
                targetMethod = currMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (String)currMethod.invoke(arg0);
        } catch (InvocationTargetException e) {
            // Unwraps the target's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
