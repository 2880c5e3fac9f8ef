/*
 * Calls prefixMatch on a SimpleRuleStore with an ElementPath by reflection and returns the
 * resulting List, with the Method resolved and cached on the first call. The whole body sits in a
 * catch of Throwable that hands any failure to rethrow. A NoClassDefFoundError from the lookup, or
 * an exception thrown by prefixMatch, therefore reaches the caller as itself, even though the
 * method declares no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PrefixMatchInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static List invokePrefixMatch(Object obj, Object elementPath) {
        try {
            Class cls = targetClass;
            java.lang.reflect.Method method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.SimpleRuleStore"), "prefixMatch", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath")}, FunctionDelegateComparator.classForName("java.util.List"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (List) method.invoke(obj, elementPath);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
