/*
 * Passes a MapFilterSelection to HomeFilterHelper.setCurrentlySelectedFilter on the given object
 * through reflection. The Method is looked up once by class name and kept in a static field.
 * Exceptions from the target are unwrapped and propagated without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'HomeFilterHelper.setCurrentlySelectedFilter(MapFilterSelection)'.
 */
public class SelectedFilterInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static void setCurrentlySelectedFilter(final Object    obj   , Object filter) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter type is resolved by name, so filter is typed Object.
                    // Method.invoke rejects a value of the wrong type with
                    // IllegalArgumentException.
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.enums.MapFilterSelection"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper");

                    Class returnType = void.class;

                    method = ReflectUtil.findMethod(targetClass, "setCurrentlySelectedFilter", argumentTypes, returnType);
                    method.setAccessible(true);
                    // targetMethod is assigned only after every lookup step succeeds. A failure
                    // keeps the cache empty, and the next call retries.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The void target makes invoke return null, which is ignored.
                method.invoke(obj, filter);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
