/*
 * Calls a method named firstElement, taking a List, on a class loaded by name, and returns its
 * result as a plain Object. The Method is resolved once and kept in static fields.
 * getFirstElementOf is an alias that shares the same cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirstElementReflector {
    private static Class targetClass;
    private static Method targetMethod;

    public static Object firstElementOf(Object targetObject) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Lists");
                    // ReflectUtil is asked for a match on the name, a single List parameter and an
                    // Object return type.
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "firstElement",
                            new Class[]{FunctionDelegateComparator.classForName("java.util.List")},
                            FunctionDelegateComparator.classForName("java.lang.Object")
                    );
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // The owner class is the receiver, ignored by invoke if the method is static; the
                // list is the only argument, and the result is returned without a cast.
                return method.invoke(targetClass, targetObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Delegates unchanged, so both entry points share one cached Method and fail the same way.
     */
    public static Object getFirstElementOf(Object targetObject) throws NoSuchMethodException {
        return firstElementOf(targetObject);
    }
}
