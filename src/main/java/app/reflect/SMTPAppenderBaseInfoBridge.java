package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addInfo(String) on an SMTPAppenderBase instance; arg1 must be a String or null.
 */
public class SMTPAppenderBaseInfoBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static void addInfo(Object arg0, Object arg1) throws NoSuchMethodException {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            // Nothing is resolved until the first call, and a lookup failure leaves the cache
            // empty for a retry.
            if (currMethod == null) {
                try {
                    Class[] defMethodParameterTypes = new Class[1];
                    defMethodParameterTypes[0] = FunctionDelegateComparator.classForName( "java.lang.String" );
                    Class defMethodReturnType = void.class;
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    currMethod = ReflectUtil.findMethod(currClass, "addInfo", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                currMethod.invoke(arg0, arg1);
            } catch (InvocationTargetException e) {
                // Unwrapped so callers see what addInfo threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            // Any throwable leaves undeclared through sneakyThrow.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
