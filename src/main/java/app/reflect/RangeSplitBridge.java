/*
 * Splits a range string by reflectively invoking splitRange with a String parameter on a
 * CallerDataConverter, returning its String array. The Method is resolved once by name, parameter
 * type and array return type, then cached statically. Exceptions raised by splitRange reach the
 * caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls splitRange(String) on CallerDataConverter through reflection and returns the String[] it produces.
 */
public class RangeSplitBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static String[] splitRange(Object self, Object arg0) {
        try {
            Class targetClass = RangeSplitBridge.targetClass;
            Method targetMethod = RangeSplitBridge.targetMethod;
            // Entered until a lookup succeeds. A failure leaves the Method null, so the next call
            // tries again.
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("java.lang.String"),
                    };
                    // Names String[] in the form used for array classes, with a "[L" prefix and
                    // ";" suffix around the element class name.
                    final Class returnType = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
                    RangeSplitBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "splitRange", paramTypes, returnType);
                    targetMethod.setAccessible(true);
                    RangeSplitBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast checks that the result is a String array. A null result passes through,
                // and arg0 must be a String or null.
                return (String[])targetMethod.invoke(self, arg0);
            } catch (InvocationTargetException e) {
                // Rethrows the exception raised inside splitRange.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Any throwable leaves unchanged through the unchecked helper.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With T erased, the cast performs no check at run time.
        throw (T) thrown;
    }
}
