/*
 * Asks the home filter helper, by reflection on a given receiver, whether
 * isHomeListEmptyUnderCurrentFilter holds, and returns that boolean. The method is found once by
 * name, empty parameters and a primitive boolean return, then cached in a static field. Exceptions
 * from the lookup or the call are rethrown as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of HomeFilterHelper.isHomeListEmptyUnderCurrentFilter(); the method is looked up once and cached.
public class HomeListEmptyChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isHomeListEmpty(Object receiver) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[0];
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper");

                    method = ReflectUtil.findMethod(targetClass, "isHomeListEmptyUnderCurrentFilter", parameterTypes, boolean.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Method.invoke boxes a primitive boolean result, so the cast to Boolean followed
                // by auto-unboxing yields the primitive; for a boolean-returning method the boxed
                // value is never null.
                return (Boolean) method.invoke(receiver);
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
