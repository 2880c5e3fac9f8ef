/*
 * Reports whether a string is a range by reflectively calling isRange with a String parameter on a
 * CallerDataConverter. The Method is resolved once and cached in static fields. invoke returns the
 * primitive result boxed, and it is unboxed again for this method's boolean return.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls isRange(String) on CallerDataConverter through reflection, caching the resolved Method.
 */
public class RangeBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isRange(Object self, Object arg0) {
        try {
            Class targetClass = RangeBridge.targetClass;
            Method targetMethod = RangeBridge.targetMethod;
            // The lookup runs only while no Method is cached, so a failed attempt is retried on
            // the next call.
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("java.lang.String"),
                    };
                    // boolean.class, not Boolean.class, matches a method that returns the
                    // primitive.
                    final Class returnType = boolean.class;
                    RangeBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "isRange", paramTypes, returnType);
                    targetMethod.setAccessible(true);
                    RangeBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke wraps the primitive result in a Boolean, and the cast plus auto-unboxing
                // turn it back into a boolean. For example, a true result comes back as
                // Boolean.TRUE, which unboxes to true.
                return (Boolean)targetMethod.invoke(self, arg0);
            } catch (InvocationTargetException e) {
                // Rethrows the exception that isRange raised.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Every throwable is sent out unchanged.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, so any throwable escapes unchecked.
        throw (T) thrown;
    }
}
