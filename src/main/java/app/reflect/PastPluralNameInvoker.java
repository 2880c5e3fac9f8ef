/*
 * Calls setPastPluralName(String) on a ResourcesTimeFormat receiver through reflection and returns
 * the SimpleTimeFormat it yields. The lookup loads the parameter, result and owner classes once,
 * makes the method accessible and caches it in static fields. Exceptions from the target reach the
 * caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.format.SimpleTimeFormat;

public class PastPluralNameInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * A non-String stringarg is rejected by invoke with an IllegalArgumentException, which none of
     * the catches below intercept.
     */
    public static SimpleTimeFormat setPastPluralName(Object receiver, Object stringarg) throws Throwable {
        // Look up the target method on first use and cache it.
        Class cls = targetClass;
        Method method = targetMethod;
        // If any class fails to load, targetMethod stays null and the next call retries the
        // lookup.
        if (method == null) {
            try {
                Class[] argClasses = { FunctionDelegateComparator.classForName("java.lang.String") };
                Class resultClass = FunctionDelegateComparator
                        .classForName("org.ocpsoft.prettytime.format.SimpleTimeFormat");
                cls = targetClass = FunctionDelegateComparator
                        .classForName("org.ocpsoft.prettytime.impl.ResourcesTimeFormat");
                method = ReflectUtil.findMethod(cls, "setPastPluralName", argClasses,
                        resultClass);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        try {
            // The cast matches the SimpleTimeFormat return type requested during the lookup.
            return (SimpleTimeFormat) method.invoke(receiver, stringarg);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
