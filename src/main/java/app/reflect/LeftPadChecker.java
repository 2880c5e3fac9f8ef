/*
 * Reads the boolean isLeftPad result from the given object through a Method found once on
 * FormatInfo and cached in static fields; every failure is rethrown as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads isLeftPad() from a FormatInfo instance reflectively. The Method is looked up on first use and
 * then reused.
 */
public class LeftPadChecker {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * isLeftPad():boolean
     *
     */
    public static boolean isLeftPad(Object ctx) throws NoSuchMethodException {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            // The cache is filled only after setAccessible succeeds, so a failed lookup is
            // repeated on the next call.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[] { };
                    Class returnType = boolean.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    method = ReflectUtil.findMethod(clazz, "isLeftPad", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke boxes the boolean as a Boolean and the cast unboxes it, so a true from
                // isLeftPad comes back as true.
                return (Boolean) method.invoke(ctx);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Catches everything, including the NoClassDefFoundError from a missing class, and
            // rethrows it through rethrow unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
