/*
 * Invokes the one-argument addError(String) by reflection on a LayoutWrappingEncoder, resolving
 * the Method once and caching it in static fields. Exceptions from resolution or from the call
 * leave via rethrow with their original types.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorMessageInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static void invokeAddErrorMessage(Object instance, Object arg0) {
        try {
            Class tmpClass = cachedClass;
            Method tmpMethod = cachedMethod;
            // A null cache triggers the lookup; since the field is written only after a successful
            // setAccessible, a failed first call leaves the next one to try again.
            if (tmpMethod == null) {
                try {
                    tmpMethod = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.encoder.LayoutWrappingEncoder"),
                        "addError",
                        new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String")
                        },
                        Void.TYPE
                    );
                    tmpMethod.setAccessible(true);
                    cachedMethod = tmpMethod;
                } catch (ClassNotFoundException ex) {
                    // ClassNotFoundException is turned into NoClassDefFoundError, keeping the
                    // message that names the class.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The single message argument is passed through as is, and the void result is
                // discarded.
                tmpMethod.invoke(instance, arg0);
            } catch (java.lang.reflect.InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
