/*
 * Returns the count from the marker helper's getTotalVisibleMapMarkersCount method, called
 * reflectively on the supplied receiver. The method is looked up once, with no parameters and a
 * primitive int return, then cached. Failures are rethrown unchanged, so the declared
 * NoSuchMethodException is not the only checked exception that can escape.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of MarkerHelper.getTotalVisibleMapMarkersCount(); the method is looked up once and cached.
public class VisibleMarkersCounter {
    private static Class targetClass;
    private static Method targetMethod;

    public static int getTotalVisibleMarkersCount(Object receiver) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[0];
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper");

                    method = ReflectUtil.findMethod(targetClass, "getTotalVisibleMapMarkersCount", parameterTypes, int.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke boxes the int result, so the Integer cast and auto-unboxing return the
                // primitive value.
                return (Integer) method.invoke(receiver);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Catches everything, including the NoClassDefFoundError from the lookup, and passes
            // it on as is.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
