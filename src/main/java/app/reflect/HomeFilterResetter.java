/*
 * Hands a list of homes to the home filter helper's void resetHomesForFilter method through
 * reflection on a supplied receiver. The first call resolves the helper class, finds the
 * one-List-argument method and caches it, and later calls reuse it without any name lookups.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of HomeFilterHelper.resetHomesForFilter(List); the method is looked up once and cached.
public class HomeFilterResetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void resetHomes(Object receiver, Object homes) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[1];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.util.List");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper");

                    method = ReflectUtil.findMethod(targetClass, "resetHomesForFilter", parameterTypes, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turns the checked ClassNotFoundException into an Error, so a missing class
                    // surfaces as NoClassDefFoundError and the cached field stays null.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The homes argument is not checked here; it must be a List or null, or invoke
                // throws IllegalArgumentException.
                method.invoke(receiver, homes);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
