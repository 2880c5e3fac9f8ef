/*
 * Reaches makeSubjectLayout on an SMTPAppenderBase object through reflection, turning a subject
 * string into a logback Layout. Resolution needs the String parameter type, the Layout return type
 * and the appender class, each loaded by name. The found Method is then made accessible and
 * cached. Exceptions from the target reach the caller directly.
 */
package app.reflect;

import ch.qos.logback.core.Layout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls makeSubjectLayout(String) on a class loaded by name and returns the result as Layout. The
 * Method is cached after the first lookup.
 */
public class SubjectLayoutBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    /**
     * subject is passed as the one String argument, and instance is the SMTPAppenderBase object
     * the call runs on.
     */
    public static Layout makeSubjectLayout(Object instance, Object subject) {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");

                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Layout");

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    targetMtd = ReflectUtil.findMethod(targetClass, "makeSubjectLayout", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    // A missing class among the three names becomes NoClassDefFoundError, keeping
                    // only the message.
                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                Object result = targetMtd.invoke(instance, subject);

                // The raw Layout type is returned, so callers get no type argument from it.
                return (Layout) result;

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
