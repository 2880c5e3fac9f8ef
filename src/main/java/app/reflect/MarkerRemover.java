/*
 * Passes a list of remaining homes to the marker helper's void removeMarkersIfNotInMappedHomes
 * method, calling it reflectively on the supplied receiver. The lookup for its single List
 * parameter runs on the first call and the found method is cached, so later calls skip straight to
 * invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of MarkerHelper.removeMarkersIfNotInMappedHomes(List); the method is looked up once and cached.
public class MarkerRemover {
    private static Class targetClass;
    private static Method targetMethod;

    public static void removeMarkersNotInHomes(Object receiver, Object remainingHomes) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[1];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.util.List");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper");

                    method = ReflectUtil.findMethod(targetClass, "removeMarkersIfNotInMappedHomes", parameterTypes, Void.TYPE);
                    // Lifts Java access checks so a non-public target can be invoked; it runs
                    // before caching, so a method is stored only after it has been made
                    // accessible.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(receiver, remainingHomes);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Every throwable, including the NoClassDefFoundError from the lookup, passes through
            // here and leaves the method unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
