/*
 * Runs fillBuffer(CyclicBuffer, StringBuffer) of logback's SMTPAppenderBase on a given object
 * through reflection, for its effect on the passed StringBuffer. The Method is looked up once with
 * a void return type, made accessible and cached in static fields. Errors from the call propagate
 * as the target threw them, even checked ones, through the generic rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BufferFillBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static void fillBuffer(Object instance, Object source, Object stringBuffer) throws NoSuchMethodException {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    // The order must match the target signature: the CyclicBuffer value first, then the
                    // StringBuffer.
                    Class[] paramTypes = new Class[2];
                    paramTypes[0] = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.CyclicBuffer");
                    paramTypes[1] = FunctionDelegateComparator.classForName("java.lang.StringBuffer");

                    // void.class matches the target's void return, and invoke then yields null,
                    // which is discarded.
                    Class returnType = void.class;

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    targetMtd = ReflectUtil.findMethod(targetClass, "fillBuffer", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                // source and stringBuffer must be instances of the two parameter types, or null; a
                // mismatch makes invoke throw IllegalArgumentException, which the outer catch
                // passes on.
                targetMtd.invoke(instance, source, stringBuffer);

            } catch (InvocationTargetException e) {

                cause = e.getCause();
                throw cause;

            } catch (IllegalAccessException e) {

                cause = e.getCause();
                throw cause;
            }

        } catch (Throwable undeclared) {

            // Catching Throwable here also takes in the NoClassDefFoundError and any lookup errors
            // from above, and all of them are rethrown unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;
    }
}
