/*
 * Calls getSubType(String) of logback's ContentTypeUtil through reflection and returns its String
 * result. No appender object is involved, and the cached Class is passed where invoke expects a
 * receiver. The Method is looked up on first use and kept in static fields. Errors from the target
 * propagate unwrapped and unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SubTypeBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static String getSubType(Object mimeType) throws NoSuchMethodException {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");

                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.ContentTypeUtil");
                    targetMtd = ReflectUtil.findMethod(targetClass, "getSubType", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                // The argument goes in its own Object array, so invoke receives it as the varargs
                // array itself and mimeType becomes the single String parameter.
                Object[] args = {mimeType};
                Object result = targetMtd.invoke(targetClass, args);

                return (String) result;

            } catch (InvocationTargetException e) {

                cause = e.getCause();
                throw cause;

            } catch (IllegalAccessException e) {

                cause = e.getCause();
                throw cause;
            }

        } catch (Throwable undeclared) {

            // Lookup errors and the target's exceptions both leave here, without a throws clause
            // needing to name them.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;
    }
}
