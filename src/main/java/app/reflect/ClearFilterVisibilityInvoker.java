/*
 * Reads an int from HomeFilterHelper.getClearFilterButtonVisibility() through reflection on the
 * given object. The no-argument Method is resolved once and stored statically for later calls.
 * Target exceptions are unwrapped and rethrown, with checked ones left undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'HomeFilterHelper.getClearFilterButtonVisibility()'.
 */
public class ClearFilterVisibilityInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static int getClearFilterVisibility(final Object    obj   ) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // An empty array matches only a method that takes no parameters.
                    Class[] argumentTypes = {
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper");

                    // The expected return type is the primitive int type, not Integer.
                    Class returnType = int.class;

                    method = ReflectUtil.findMethod(targetClass, "getClearFilterButtonVisibility", argumentTypes, returnType);
                    method.setAccessible(true);
                    // targetMethod is set only after a successful lookup, so a failure is retried
                    // on the next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Method.invoke boxes the int result as an Integer, and casting that Object to int
                // unboxes it.
                return (int) method.invoke(obj);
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
