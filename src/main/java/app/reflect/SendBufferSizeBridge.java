/*
 * Reads getSendBufferSize() from a SyslogOutputStream object by reflection and returns it as an
 * int. The no-argument Method is found once, made accessible and cached in static fields.
 * Exceptions from the call propagate to the caller as thrown, without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SendBufferSizeBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    /**
     * stream is the object whose getSendBufferSize runs, passed as the receiver of the reflective
     * call.
     */
    public static int getSendBufferSize(Object stream) {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    Class[] paramTypes = new Class[0];

                    Class returnType = int.class;

                    // Unlike most bridges, the target class here is the stream's own type, SyslogOutputStream.
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SyslogOutputStream");
                    targetMtd = ReflectUtil.findMethod(targetClass, "getSendBufferSize", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                Object result = targetMtd.invoke(stream);

                // invoke boxes the int result, so it comes back as an Integer; for example, a
                // returned 65536 arrives as Integer 65536, and intValue gives back 65536.
                return ((Integer) result).intValue();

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
