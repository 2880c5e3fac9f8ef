/*
 * Returns the Class that getParameterClassForMethod yields for a given Method, invoked
 * reflectively on the supplied instance. The public method declares no checked exceptions:
 * whatever the lookup or the target throws is rethrown unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getParameterClassForMethod(Method) on the given converter instance; the method is found on
 * PropertySetter by name and cached.
 */
public class ParameterClassResolver {
    private static Class targetClass;
    private static Method targetMethod;

    public static Class getParameterClassForMethod(
            Object converter,
            Object method
    ) {
        try {
            Class tc = targetClass;
            Method tm = targetMethod;
            if (tm == null) {
                try {
                    // One Method parameter and a Class return form the lookup key.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.reflect.Method")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Class");
                    tm = ReflectUtil.findMethod(tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "getParameterClassForMethod", parameterTypes, returnType);
                    tm.setAccessible(true);
                    targetMethod = tm;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // converter is the receiver and method the single argument; both are typed Object,
                // so invoke checks them at run time and throws IllegalArgumentException on a
                // mismatch.
                return (Class) tm.invoke(
                        converter,
                        method
                );
            } catch (InvocationTargetException ex) {
                // Surfaces the exception thrown inside the target.
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            // Anything caught here, from lookup or call, is rethrown unchanged.
            throw rethrow(undeclared);
        }
    }

    /**
     * Generic sneaky throw; the cast is erased, so checked exceptions pass undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
