/*
 * Calls isTextual(String) of logback's ContentTypeUtil through reflection and returns its boolean
 * result. The Method is resolved once, made accessible and cached. The Class object sits in the
 * receiver slot of invoke, so no ContentTypeUtil instance is needed.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TextualCheckBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;

    public static boolean isTextual(Object mimeType) throws NoSuchMethodException {

        try {

            Throwable cause;

            Class targetCls = targetClass;
            Method targetMtd = targetMethod;

            if (targetMtd == null) {

                try {

                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");

                    // boolean.class matches the primitive return type, and invoke then hands back
                    // a boxed Boolean.
                    Class returnType = boolean.class;

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.ContentTypeUtil");
                    targetMtd = ReflectUtil.findMethod(targetClass, "isTextual", paramTypes, returnType);
                    targetMtd.setAccessible(true);
                    targetMethod = targetMtd;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                Object[] args = {mimeType};
                Object result = targetMtd.invoke(targetClass, args);

                // The Boolean is unboxed on return, so a Boolean.TRUE result yields true.
                return (Boolean) result;

            } catch (InvocationTargetException e) {

                cause = e.getCause();
                throw cause;

            } catch (IllegalAccessException e) {

                cause = e.getCause();
                throw cause;
            }

        } catch (Throwable undeclared) {

            // Exceptions from the lookup or the call pass through unchanged, and the declared
            // NoSuchMethodException is not the only checked exception a caller may see.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;
    }
}
