/*
 * Sets the layout of a LayoutWrappingEncoder by reflectively invoking setLayout with a Layout
 * parameter. The Method is resolved on the first call and reused from static fields after that.
 * self must be such an encoder. Another type makes invoke throw IllegalArgumentException, and a
 * null self gives NullPointerException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setLayout(Layout) on LayoutWrappingEncoder through reflection, caching the resolved Method.
 */
public class LayoutBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * arg0 must be a Layout or null. Otherwise invoke throws IllegalArgumentException.
     */
    public static void setLayout(Object self, Object arg0) {
        try {
            Class targetClass = LayoutBridge.targetClass;
            Method targetMethod = LayoutBridge.targetMethod;
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("ch.qos.logback.core.Layout"),
                    };
                    final Class returnType = void.class;
                    // The class is stored before the method lookup, so it stays set even if
                    // findMethod fails. The Method field is what decides whether the lookup
                    // repeats.
                    LayoutBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.encoder.LayoutWrappingEncoder");
                    targetMethod = ReflectUtil.findMethod(targetClass, "setLayout", paramTypes, returnType);
                    // Lets invoke call setLayout even when the resolved method is not public.
                    targetMethod.setAccessible(true);
                    LayoutBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Nothing is returned, because invoke yields null for a void target.
                targetMethod.invoke(self, arg0);
            } catch (InvocationTargetException e) {
                // Rethrows the exception thrown inside setLayout itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Any throwable, checked or not, is rethrown unchanged through the erased cast.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With T erased the cast has no run-time effect, so the throwable keeps its type.
        throw (T) thrown;
    }
}
