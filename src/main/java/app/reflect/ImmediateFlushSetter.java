/*
 * Calls setImmediateFlush(boolean) by reflection on an OutputStreamAppender instance, caching the
 * resolved Method statically after the first lookup. Failures from the lookup or from the setter
 * come out unchanged via rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ImmediateFlushSetter {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    /**
     * Because the parameter is a primitive, a null flag cannot reach the setter.
     */
    public static void invokeSetImmediateFlush(Object instance, boolean arg0) {
        try {
            Class tmpClass = cachedClass;
            Method tmpMethod = cachedMethod;
            if (tmpMethod == null) {
                try {
                    tmpMethod = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.OutputStreamAppender"),
                        "setImmediateFlush",
                        new Class[]{
                        boolean.class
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
                // arg0 is autoboxed into the Object array, for example true becomes Boolean.TRUE,
                // and invoke unboxes it back to the primitive parameter.
                tmpMethod.invoke(instance, new Object[]{
                arg0
                });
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
