/*
 * Calls parseAddress(Object) of logback's SMTPAppenderBase on the given object by reflection and
 * returns the List it produces. The Method is resolved on first use from the parameter type Object
 * and the return type List. It is then cached in static fields for later calls. A failure inside
 * the target reaches the caller as its own exception, thrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddressParseBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static List parseAddress(Object instance, Object value) throws NoSuchMethodException {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            // Two threads arriving here together may each do the lookup, and the later store
            // simply replaces the earlier Method.
            if (targetMtd == null) {

                try {

                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.Object");

                    Class returnType = FunctionDelegateComparator.classForName("java.util.List");

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    targetMtd = ReflectUtil.findMethod(targetClass, "parseAddress", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                Object result = targetMtd.invoke(instance, value);

                return (List) result;

            } catch (InvocationTargetException e) {

                // InvocationTargetException wraps what parseAddress threw, so its cause is
                // rethrown to give callers the original exception.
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
