/*
 * Fetches the list from the home filter helper's no-argument getUnsecureHomes method through
 * reflection on the receiver passed in. On the first call the helper class and the List return
 * type are resolved by name, and the method is found, made accessible and stored. Every later call
 * reuses it. Any failure is rethrown unchanged by rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of HomeFilterHelper.getUnsecureHomes(); the method is looked up once and cached.
public class UnsecureHomesGetter {
    private static Class targetClass;
    /**
     * Static, so one cached Method serves all receivers and all threads.
     */
    private static Method targetMethod;

    public static java.util.List<com.telmetia.leopard.model.home.domain.HomeDomainModel> getUnsecureHomes(Object receiver) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper");

                    method = ReflectUtil.findMethod(targetClass, "getUnsecureHomes", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The generic cast is unchecked, so a list holding other element types is not
                // caught here.
                return (java.util.List<com.telmetia.leopard.model.home.domain.HomeDomainModel>) method.invoke(receiver);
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
        // Erasure makes the cast to T a no-op, so a checked throwable leaves without being
        // declared.
        throw (T) thrown;
    }

}
