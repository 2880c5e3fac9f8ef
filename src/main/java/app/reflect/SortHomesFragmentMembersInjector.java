/*
 * Calls injectMembers on an injector for the sort-homes fragment through reflection. The class and
 * Method are resolved on the first call and the Method is cached in a static field. Exceptions
 * from the lookup or from injectMembers leave unchanged through rethrow, without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SortHomesFragmentMembersInjector {
    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds; a lookup that throws leaves it null, so the next call
     * retries.
     */
    private static Method targetMethod;
    
    public static void injectSortHomesFragmentMembers(Object targetObject, Object instance) {
        try {
            // Read into a local so the whole call uses one Method.
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.SortHomesFragment_MembersInjector");
                    // The sort-homes fragment class as the only parameter type and a void return
                    // select the one-argument injectMembers.
                    method = ReflectUtil.findMethod(targetClass, "injectMembers", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.SortHomesFragment")}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    // A missing class becomes NoClassDefFoundError with the same message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // targetObject is the injector that receives the call; instance is the fragment
                // that gets injected.
                method.invoke(targetObject, instance);
                return;
            } catch (InvocationTargetException e) {
                // Unwraps so the caller sees the exception from injectMembers.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows every Throwable as it is.
            throw rethrow(undeclared);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
