/*
 * Obtains a javax.mail Session by calling buildSessionFromProperties() on an SMTPAppenderBase
 * object through reflection. The Method takes no arguments and returns Session. It is found on the
 * first call, made accessible, and reused afterwards from static fields. Failures inside the call
 * surface as the original exception, thrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.mail.Session;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SessionBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static Session buildSession(Object instance) {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    // An empty parameter array selects the no-argument form of
                    // buildSessionFromProperties.
                    Class[] paramTypes = new Class[0];

                    Class returnType = FunctionDelegateComparator.classForName("javax.mail.Session");

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    targetMtd = ReflectUtil.findMethod(targetClass, "buildSessionFromProperties", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                Object result = targetMtd.invoke(instance);

                // The cast passes any Session result through, and a null result is returned as
                // null.
                return (Session) result;

            } catch (InvocationTargetException e) {

                cause = e.getCause();
                throw cause;

            } catch (IllegalAccessException e) {

                cause = e.getCause();
                throw cause;
            }

        } catch (Throwable undeclared) {

            // Whatever was caught, checked or not, is rethrown unchanged, even though this method
            // declares no exceptions.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;
    }
}
