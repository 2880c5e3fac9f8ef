/*
 * Calls ElementSelector.equalityCheck(String, String) on list by reflection and returns its
 * boolean. The Method is found once and cached, and a failure of any kind is rethrown without
 * being declared, so callers see no checked exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListComparator {
    private static Class listComparatorClass;
    private static Method listComparatorMethod;

    public static boolean listEquality(Object list, Object key, Object value) {
        try {
            Class klass = listComparatorClass;
            Method m = listComparatorMethod;
            if (m == null) {
                try {
                    // Both parameters are String; klass is set to the parameter type and then
                    // reassigned to ElementSelector before the lookup.
                    klass = FunctionDelegateComparator.classForName("java.lang.String");
                    Class klass2 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class[] parameterTypes = {klass, klass2};
                    Class returnType = boolean.class;
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector");
                    m = ReflectUtil.findMethod(klass, "equalityCheck", parameterTypes, returnType);
                    m.setAccessible(true);
                    listComparatorClass = klass;
                    listComparatorMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke boxes the primitive boolean result, so the cast to Boolean
                // followed by auto-unboxing gives back the plain value.
                return (Boolean) m.invoke(list, key, value);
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
        // The cast to T is erased, so t escapes as it is; the RuntimeException return type lets
        // callers write throw sneakyThrow(...) and satisfy the compiler.
        throw (T) t;
    }
}
