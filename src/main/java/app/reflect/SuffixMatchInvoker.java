/*
 * Invokes suffixMatch on a SimpleRuleStore with an ElementPath by reflection and returns the List
 * result, caching the Method after the first lookup. The body catches Throwable and passes it to
 * rethrow. As a result, the method declares no exceptions yet still lets checked and unchecked
 * failures propagate unchanged, including the NoClassDefFoundError raised for a missing class.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SuffixMatchInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static List invokeSuffixMatch(Object obj, Object elementPath) {
        try {
            Class cls = targetClass;
            java.lang.reflect.Method method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.SimpleRuleStore"), "suffixMatch", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath")}, FunctionDelegateComparator.classForName("java.util.List"));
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
            // Writing throw before rethrow tells the compiler this path ends, so no return value
            // is needed after it. rethrow itself never returns normally.
            throw rethrow(th);
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
