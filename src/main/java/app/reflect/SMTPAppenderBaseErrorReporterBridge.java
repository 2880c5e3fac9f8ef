package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addError(String, Throwable) on arg0 by reflection; arg1 and arg2 become its two arguments.
 */
public class SMTPAppenderBaseErrorReporterBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static void reportError(Object arg0, Object arg1, Object arg2) {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            // Resolved on the first call. The cache is written only after setAccessible succeeds,
            // so a failed lookup is tried again on the next call.
            if (currMethod == null) {
                try {
                    Class[] defMethodParameterTypes = new Class[2];
                    defMethodParameterTypes[0] = FunctionDelegateComparator.classForName( "java.lang.String" );
                    defMethodParameterTypes[1] = FunctionDelegateComparator.classForName( "java.lang.Throwable" );
                    Class defMethodReturnType = void.class;
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    currMethod = ReflectUtil.findMethod(currClass, "addError", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                currMethod.invoke(arg0, arg1, arg2);
            } catch (InvocationTargetException e) {
                // Unwrapped so callers see the exception addError threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            // Lets checked exceptions escape although none are declared.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
