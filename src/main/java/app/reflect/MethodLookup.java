/*
 * Calls PropertySetter.getMethod(String) on a supplied instance through a Method that is found on
 * first use and cached in static fields. The public method declares no checked exceptions; lookup
 * failures and the target's own exceptions are all thrown on through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MethodLookup {
    private static Class targetClass;
    private static Method targetMethod;

    public static Method getMethod(
            Object binder,
            Object name
    ) {
        try {
            Class tc = targetClass;
            Method tm = targetMethod;
            // A failed lookup leaves targetMethod null, so the next call looks again.
            if (tm == null) {
                try {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    // The return type java.lang.reflect.Method matches the cast below.
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.reflect.Method");
                    tm = ReflectUtil.findMethod(tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "getMethod", parameterTypes, returnType);
                    tm.setAccessible(true);
                    targetMethod = tm;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // binder is the receiver and name the only argument; because name is typed Object,
                // the compiler wraps it as a one-element argument list.
                return (Method) tm.invoke(
                        binder,
                        name
                );
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            // Catches everything, including NoClassDefFoundError from the lookup, and rethrows it
            // unchanged.
            throw rethrow(undeclared);
        }
    }

    /**
     * Sneaky throw via an erased generic cast; the call site infers RuntimeException, so nothing
     * needs declaring.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
