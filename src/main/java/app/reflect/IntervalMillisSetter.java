/*
 * Calls a void setMillisPerUnit(long) on the given receiver through reflection. The first call
 * resolves the target class and method, makes the method accessible and stores it in static
 * fields, so later calls only invoke. Exceptions thrown by the target reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IntervalMillisSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setMillisPerUnit(Object receiver, long longarg) throws Throwable {
        // Look up the target method on first use and cache it.
        Class cls = targetClass;
        Method method = targetMethod;
        // While the cache is null, each call repeats the lookup, also after a failed one.
        if (method == null) {
            try {
                Class[] argClasses = { long.class };
                Class resultClass = void.class;
                cls = targetClass = FunctionDelegateComparator
                        .classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.gQUQN4");
                method = ReflectUtil.findMethod(cls, "setMillisPerUnit", argClasses,
                        resultClass);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                // A missing class becomes an Error carrying the loader's message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        try {
            // longarg is boxed for invoke and unboxed again for the long parameter.
            method.invoke(receiver, longarg);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
