/*
 * Obtains a new ArrayList from Lists.emptyMutableList through reflection, resolving and caching
 * the Method on first use. createEmptyList does the work, and emptyList simply forwards to it.
 * Failures surface undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EmptyListProvider {
    private static Class targetClass;
    private static Method targetMethod;

    public static <T> ArrayList<T> createEmptyList() {
        try {
            Class local_targetClass = targetClass;
            Method local_targetMethod = targetMethod;
            // The lookup runs whenever targetMethod is null, which includes every call after a
            // failed attempt.
            if (null == local_targetMethod) {
                try{
                    final Class[] paramsType = new Class[] {};

                    targetClass =  FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Lists");

                    local_targetMethod = ReflectUtil.findMethod(targetClass,"emptyMutableList", paramsType,FunctionDelegateComparator.classForName("java.util.ArrayList"));
                    local_targetMethod.setAccessible(true);
                    targetMethod = local_targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The generic cast is unchecked because T is erased, so nothing verifies the
                // element type; the caller's chosen T is only a compile-time view of the returned
                // list.
                return (ArrayList<T>)local_targetMethod.invoke(targetClass, new Object[]{});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the same result as createEmptyList; T is inferred at the call site.
     */
    public static <T> ArrayList<T> emptyList() {
        return createEmptyList();
    }
}
