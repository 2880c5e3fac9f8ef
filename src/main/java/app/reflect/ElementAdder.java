/*
 * Adds an element to a TurboFilterList instance through a reflective call to add(Object) and
 * returns its boolean result. Unlike the other wrappers it declares throws Throwable, so callers
 * must handle checked exceptions themselves.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls ch.qos.logback.classic.spi.TurboFilterList.add(Object) reflectively; the lookup is cached.
public class ElementAdder {
    private static Class targetClass;
    /**
     * Cached on the first successful lookup; it stays null if the class or method can't be found.
     */
    private static Method targetMethod;

    public static boolean add(Object instance, Object element) throws Throwable {
        Class clazz = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.TurboFilterList");
                targetClass = clazz;
                // The parameter type is Object, so the lookup matches add(Object), and an element
                // of any type is handed over unchanged.
                method = ReflectUtil.findMethod(clazz, "add", new Class[] {FunctionDelegateComparator.classForName("java.lang.Object")}, boolean.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The boxed Boolean from invoke is unboxed to the primitive return.
            return (Boolean) method.invoke(instance, element);
        } catch (InvocationTargetException ex) {
            // Rethrows the list's own exception; the throws Throwable clause lets checked ones
            // through directly.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
