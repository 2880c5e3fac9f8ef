package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the one-argument addWarn(String) on SyslogAppenderBase. WarnThrowableBridge caches the two-argument
 * overload separately.
 */
public class SyslogAppenderBaseWarnLogBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static void addWarn(Object instance, Object message) {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    // The single String type selects this overload. Adding a Throwable type would
                    // pick the other one.
                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");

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

                targetMtd.invoke(instance, message);

            } catch (InvocationTargetException e) {

                cause = e.getCause();
                throw cause;

            } catch (IllegalAccessException e) {

                cause = e.getCause();
                throw cause;
            }

        } catch (Throwable undeclared) {

            // Exceptions from the target, checked or not, leave through rethrow unwrapped and
            // undeclared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;
    }
}
