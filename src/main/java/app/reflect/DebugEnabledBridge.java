/*
 * Asks a logback classic Logger for isDebugEnabled(Marker) through a cached reflective Method. The
 * lookup happens on the first call, and the answer comes back as a primitive boolean. Failures
 * reach the caller undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls isDebugEnabled(Marker) on an Logger instance and returns the result; arg1 must be an SLF4J
 * Marker or null.
 */
public class DebugEnabledBridge {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * Declares no checked exceptions. Even so, any Throwable, including a failure during the
     * reflective lookup, can still leave through sneakyThrow.
     */
    public static boolean isDebugEnabled(Object arg0, Object arg1) {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            if (currMethod == null) {
                try {
                    Class[] defMethodParameterTypes = new Class[1];
                    defMethodParameterTypes[0] = FunctionDelegateComparator.classForName( "org.slf4j.Marker" );
                    Class defMethodReturnType = boolean.class;
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
                    currMethod = ReflectUtil.findMethod(currClass, "isDebugEnabled", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes NoClassDefFoundError, an unchecked Error that
                    // carries the original message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast unboxes the Boolean that invoke returns. With a null arg1, the Logger
                // receives a null Marker.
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
