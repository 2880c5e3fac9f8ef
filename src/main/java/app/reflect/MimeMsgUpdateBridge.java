/*
 * Calls updateMimeMsg(MimeMessage, CyclicBuffer, Object) of logback's SMTPAppenderBase on a given
 * object through reflection, for its effect on the message. All three parameter types and the
 * class are loaded by name on the first call. The found Method is made accessible and cached in
 * static fields. Exceptions from the target reach the caller as thrown, unwrapped from the
 * reflective wrapper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MimeMsgUpdateBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    /**
     * Although only NoSuchMethodException is declared, failures from the body leave through the
     * generic rethrow, so a caller may also receive checked exceptions not listed here.
     */
    public static void updateMimeMsg(Object instance, Object mimeMessage, Object source, Object value) throws NoSuchMethodException {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    // Three types in signature order: MimeMessage, then the CyclicBuffer value, then any
                    // Object. The arguments at the invoke below must follow the same order.
                    Class[] paramTypes = new Class[3];
                    paramTypes[0] = FunctionDelegateComparator.classForName("javax.mail.internet.MimeMessage");
                    paramTypes[1] = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.CyclicBuffer");
                    paramTypes[2] = FunctionDelegateComparator.classForName("java.lang.Object");

                    Class returnType = void.class;

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    targetMtd = ReflectUtil.findMethod(targetClass, "updateMimeMsg", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    // A missing class among the four names becomes an unchecked
                    // NoClassDefFoundError with the same message.
                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                targetMtd.invoke(instance, mimeMessage, source, value);

            } catch (InvocationTargetException e) {

                // cause is the exception that updateMimeMsg itself threw.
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
