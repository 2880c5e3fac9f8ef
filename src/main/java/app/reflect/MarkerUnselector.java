/*
 * Clears the current marker selection by reflectively calling a no-argument void method on the
 * object passed in. The Method is resolved once against the marker helper class and cached, and
 * each call then invokes it with marker as the receiver. clearSelectedMarker forwards to
 * unselectMarker. Both hide checked failures by rethrowing them through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MarkerUnselector {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void unselectMarker(Object marker) {
        try {
            Class clazz = MarkerUnselector.targetClass;
            Method method = MarkerUnselector.cachedMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "unselectCurrentlySelectedMarker",
                            new Class[0],
                            void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Unless the method is static, marker must be an instance of the resolved class. A
                // null or mismatched receiver makes invoke throw, and the exception is rethrown
                // unchanged.
                method.invoke(marker);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException ae) {
                throw ae.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void clearSelectedMarker(Object marker) {
        unselectMarker(marker);
    }
}
