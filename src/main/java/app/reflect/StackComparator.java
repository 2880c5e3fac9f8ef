/*
 * Calls ElementPath.equalityCheck(String, String) on stack by reflection and returns its boolean
 * answer. Like the ElementSelector counterpart in ListComparator, it resolves the Method once,
 * caches it statically, and rethrows any throwable undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StackComparator {
    private static Class stackComparatorClass;
    private static Method stackComparatorMethod;

    public static boolean checkEquality(Object stack, Object token, Object expected) {
        try {
            Class klass = stackComparatorClass;
            Method m = stackComparatorMethod;
            // A null cache triggers the lookup; the fields are written without synchronization, so
            // concurrent first calls may each run it, and the last write stays.
            if (m == null) {
                try {
                    klass = FunctionDelegateComparator.classForName("java.lang.String");
                    Class klass2 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class[] parameterTypes = {klass, klass2};
                    Class returnType = boolean.class;
                    // klass is reused: it first holds the String parameter type, then ElementPath,
                    // the class searched for equalityCheck.
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath");
                    m = ReflectUtil.findMethod(klass, "equalityCheck", parameterTypes, returnType);
                    m.setAccessible(true);
                    stackComparatorClass = klass;
                    stackComparatorMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // token and expected are the two String arguments; the boxed Boolean from invoke
                // is unboxed to the primitive return.
                return (Boolean) m.invoke(stack, token, expected);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable $ex) {
            throw sneakyThrow($ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
            throws T {
        // The cast to the inferred type is erased, so t is thrown unchanged.
        throw (T) t;
    }
}
