package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls cxtzh7.markComplete with a cNnaV4 and an iACh06 by reflection and caches the Method after
 * the first lookup.
 */
public class MarkCompleteBridge {
    // Bridge for cxtzh7.markComplete(cNnaV4, iACh06)
    private static Class targetClass;
    private static Method targetMethod;

    public static void markComplete(Object instance, Object arg1, Object arg2) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> messageClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.cNnaV4");
                    Class<?> dup = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.iACh06");
                    clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.cxtzh7");
                    targetClass = clazz;
                    // Parameter types are listed message type first, then iACh06, matching the
                    // declared order.
                    method = ReflectUtil.findMethod(clazz, "markComplete", new Class<?>[]{messageClass, dup}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class among all three surfaces as NoClassDefFoundError.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // arg1 and arg2 follow that order; arguments of the wrong types make invoke throw
                // IllegalArgumentException.
                method.invoke(instance, arg1, arg2);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
