/*
 * Runs PropertySetter.capitalizeFirstLetter(String) reflectively on a given instance and returns
 * its String. The Method is cached in static fields after the first successful lookup. Since no
 * checked exceptions are declared, every Throwable goes out through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringCapitalizer {
    private static Class targetClass;
    private static Method targetMethod;

    public static String capitalizeFirstLetter(
            Object binder,
            Object fieldName
    ) {
        try {
            Class tc = targetClass;
            Method tm = targetMethod;
            if (tm == null) {
                try {
                    // One String in and a String out is the signature the lookup asks for.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    tm = ReflectUtil.findMethod(tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "capitalizeFirstLetter", parameterTypes, returnType);
                    tm.setAccessible(true);
                    targetMethod = tm;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // binder is the receiver and fieldName the only argument, wrapped by invoke's
                // varargs because it is typed Object.
                return (String) tm.invoke(
                        binder,
                        fieldName
                );
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            // This includes NoClassDefFoundError from the lookup and IllegalArgumentException from
            // a mismatched argument.
            throw rethrow(undeclared);
        }
    }

    /**
     * The erased cast rethrows the Throwable unchanged and undeclared; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
