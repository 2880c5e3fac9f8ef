/*
 * Invokes eventMarksEndOfLife(Object) on an SMTPAppenderBase with arg1, through a Method that is
 * found on the first call and cached afterwards. The result is unboxed to a boolean. Any exception
 * the target throws is passed on unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls eventMarksEndOfLife(Object) on an SMTPAppenderBase instance with arg1 and returns the boolean
 * result.
 */
public class EventLifeBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static boolean eventMarksEndOfLife(Object arg0, Object arg1) throws NoSuchMethodException {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            if (currMethod == null) {
                try {
                    Class[] defMethodParameterTypes = new Class[1];
                    // The parameter is declared as Object, so arg1 of any type, or null, passes
                    // invoke's argument check.
                    defMethodParameterTypes[0] = FunctionDelegateComparator.classForName( "java.lang.Object" );
                    Class defMethodReturnType = boolean.class;
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    currMethod = ReflectUtil.findMethod(currClass, "eventMarksEndOfLife", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // arg0 is the appender that receives the call. A null arg0 makes invoke throw
                // NullPointerException, which leaves through the outer catch.
                return (boolean)currMethod.invoke(arg0, arg1);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
