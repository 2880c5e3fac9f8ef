/*
 * Produces the text of a ch.qos.logback.core.util.FileSize object by calling its toString()
 * through a cached, reflectively resolved Method. The first call performs the lookup, and failures
 * are rethrown as the original throwables.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StringConverter {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static String asString(Object $this) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The lookup asks for toString on FileSize with a String return type.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.FileSize"), "toString", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // invoke dispatches on the runtime class, so a subclass's toString override is
                // what runs.
                return (String)method.invoke($this);

            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getCause());

            } catch (IllegalAccessException ex) {
                throw sneakyThrow(ex.getCause());

            }
        } catch (Throwable undeclared) {
            // Even the NoClassDefFoundError from a missing class is rethrown here as is.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
