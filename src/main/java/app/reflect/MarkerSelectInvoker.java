/*
 * Calls MarkerHelper.selectMarker(MapMarkerParams) on the given object through reflection. On the
 * first call the Method is resolved, with its parameter class looked up by name, and then stored
 * statically. Target exceptions are unwrapped and rethrown, with checked ones left undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection call to 'MarkerHelper.selectMarker(MapMarkerParams)'.
 */
public class MarkerSelectInvoker {
    private static Method targetMethod = null;
    private static Class  targetClass  = null;

    public static void selectMarker(final Object    obj   , Object markerParams) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // MapMarkerParams is resolved by name, so markerParams is typed Object. invoke
                    // checks it at runtime and throws IllegalArgumentException for any other type.
                    Class[] argumentTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.map.MapMarkerParams"),
                    };

                    targetClass  = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper");

                    Class returnType = void.class;

                    method = ReflectUtil.findMethod(targetClass, "selectMarker", argumentTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The target returns void, so invoke yields null and nothing is returned.
                method.invoke(obj, markerParams);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // A NoClassDefFoundError from a failed lookup also passes through here unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
