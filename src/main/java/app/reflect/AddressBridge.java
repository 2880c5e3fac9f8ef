/*
 * Invokes getAddress(String) of logback's SMTPAppenderBase on a given object through reflection
 * and returns the InternetAddress it yields. The Method is found on the first call, made
 * accessible and kept in a static field, and later calls reuse it. Exceptions thrown by the target
 * reach the caller unwrapped and without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.mail.internet.InternetAddress;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddressBridge {

    private static Class targetClass = null;
    /**
     * Stays null until a lookup succeeds, so a failed lookup is tried again on the next call.
     */
    private static Method targetMethod = null;

    public static InternetAddress getAddress(Object instance, Object address) throws NoSuchMethodException {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");

                    Class returnType = FunctionDelegateComparator.classForName("javax.mail.internet.InternetAddress");

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    // setAccessible runs before the Method is stored, so a cached Method is always
                    // ready to invoke.
                    targetMtd = ReflectUtil.findMethod(targetClass, "getAddress", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                // instance must be an SMTPAppenderBase object, or invoke throws
                // IllegalArgumentException, which the outer catch passes on.
                Object result = targetMtd.invoke(instance, address);

                return (InternetAddress) result;

            } catch (InvocationTargetException e) {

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
