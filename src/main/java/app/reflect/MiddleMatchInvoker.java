/*
 * Calls middleMatch on a SimpleRuleStore with an ElementPath by reflection and returns the List it
 * produces. This method declares no exceptions. Every failure, whether from the lookup or thrown
 * by middleMatch, is caught as Throwable and passed to rethrow, which throws it unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MiddleMatchInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static List invokeMiddleMatch(Object obj, Object elementPath) {
        try {
            Class cls = targetClass;
            java.lang.reflect.Method method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.SimpleRuleStore"), "middleMatch", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath")}, FunctionDelegateComparator.classForName("java.util.List"));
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
        // The cast is to a type variable and is erased, so no check happens at runtime and any
        // Throwable leaves as itself. At the call site T is inferred as RuntimeException, so no
        // throws clause is required.
        throw (T) thrown;
    }
}
