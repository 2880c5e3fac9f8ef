/*
 * Reads the int result of getMax from the given object through a Method looked up once on
 * FormatInfo and cached in static fields; failures propagate as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getMax() from a FormatInfo instance through reflection. The Method is resolved on first use
 * and reused afterwards.
 */
public class MaxGetter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * getMax():int
     *
     */
    public static int getMax(Object thread) throws NoSuchMethodException {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            // A null targetMethod means no lookup has finished; it is stored only after
            // setAccessible, so a failed attempt leaves it null.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[] { };
                    Class returnType = int.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    method = ReflectUtil.findMethod(clazz, "getMax", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke returns the int boxed as an Integer and the cast unboxes it; a getMax
                // result of 30 comes back as Integer 30 and leaves as the int 30.
                return (Integer) method.invoke(thread);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows every throwable unchanged, including the unwrapped cause, without listing
            // it in the throws clause.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
