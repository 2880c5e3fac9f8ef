/*
 * Calls addWarn(String) by reflection on a LayoutWrappingEncoder instance, resolving and caching
 * the Method on the first call. Every throwable, from the lookup or from addWarn itself, leaves
 * through rethrow with its original type, so the public method declares none.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static void invokeAddWarn(Object instance, Object arg0) {
        try {
            Class tmpClass = cachedClass;
            Method tmpMethod = cachedMethod;
            if (tmpMethod == null) {
                try {
                    // The Method is sought by name, a single String parameter and a void return
                    // type.
                    tmpMethod = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.encoder.LayoutWrappingEncoder"),
                        "addWarn",
                        new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String")
                        },
                        Void.TYPE
                    );
                    tmpMethod.setAccessible(true);
                    cachedMethod = tmpMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The message is handed on as the only argument, and the void result is ignored.
                tmpMethod.invoke(instance, arg0);
            } catch (java.lang.reflect.InvocationTargetException ex) {
                // Unwrapped here, then forwarded to rethrow by the outer catch.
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
