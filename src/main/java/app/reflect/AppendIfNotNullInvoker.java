/*
 * Calls appendIfNotNull(StringBuilder, String) by reflection on the given LayoutWrappingEncoder
 * instance and discards its void result. The resolved Method is cached in a static field after the
 * first successful lookup. Every failure, whether from the lookup or from the called method,
 * leaves through rethrow unchanged, so the public signature needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppendIfNotNullInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static void invokeAppendIfNotNull(Object instance, Object arg0, Object arg1) {
        try {
            Class tmpClass = cachedClass;
            Method tmpMethod = cachedMethod;
            if (tmpMethod == null) {
                try {
                    tmpMethod = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.encoder.LayoutWrappingEncoder"),
                        "appendIfNotNull",
                        new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
                        FunctionDelegateComparator.classForName("java.lang.String")
                        },
                        Void.TYPE
                    );
                    // Access checks are switched off before caching, so the cached Method can be
                    // invoked even when the target is not public.
                    tmpMethod.setAccessible(true);
                    cachedMethod = tmpMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                tmpMethod.invoke(instance, arg0, arg1);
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
        // The cast to the type parameter is erased and unchecked, so the original throwable
        // propagates as is; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
