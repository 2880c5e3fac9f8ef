/*
 * Sends a warning message with a Throwable to addWarn(String, Throwable) on a SyslogAppenderBase
 * object through reflection. Both parameter types and the class are loaded by name on the first
 * call. The Method found for them is made accessible and stored in static fields for reuse. The
 * target's own exceptions are rethrown to the caller as they were thrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the two-argument addWarn(String, Throwable) on SyslogAppenderBase. Its static cache is separate from
 * the one-argument overload in SyslogAppenderBaseWarnLogBridge.
 */
public class WarnThrowableBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static void addWarn(Object instance, Object message, Object throwable) {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    // The two types select the String, Throwable overload of addWarn, and the
                    // arguments at invoke must follow that order.
                    Class[] paramTypes = new Class[2];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    paramTypes[1] = FunctionDelegateComparator.classForName("java.lang.Throwable");

                    Class returnType = void.class;

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SyslogAppenderBase");
                    targetMtd = ReflectUtil.findMethod(targetClass, "addWarn", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                // A void target makes invoke return null, which is ignored.
                targetMtd.invoke(instance, message, throwable);

            } catch (InvocationTargetException e) {

                cause = e.getCause();
                throw cause;

            } catch (IllegalAccessException e) {

                cause = e.getCause();
                throw cause;
            }

        } catch (Throwable undeclared) {

            // Lookup failures and target exceptions leave through here unchecked.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;
    }
}
