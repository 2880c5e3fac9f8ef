package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Returns getName() from an SMTPAppenderBase instance by reflection.
 */
public class SMTPAppenderBaseNameBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static String getName(Object arg0) throws Throwable {
        Class currClass = targetClass;
        Method currMethod = targetMethod;
        // The first successful lookup is cached; later calls skip the lookup entirely.
        if (currMethod == null) {
            try {
                Class[] defMethodParameterTypes = new Class[0];
                Class defMethodReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                currMethod = ReflectUtil.findMethod(currClass, "getName", defMethodParameterTypes, defMethodReturnType);
                currMethod.setAccessible(true);
                targetMethod = currMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (String)currMethod.invoke(arg0);
        } catch (InvocationTargetException e) {
            // Callers see getName's own exception, since the method declares Throwable.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
