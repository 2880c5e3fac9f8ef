/*
 * Forwards a list of markers and a Kotlin one-argument callback to the marker helper's void
 * addOrUpdateMapMarkers method, invoked reflectively on the given receiver. The two parameter
 * types are resolved by name only during the first lookup, when the method is found and cached in
 * targetMethod. Lookup and call failures are rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of MarkerHelper.addOrUpdateMapMarkers(List, Function1); the method is looked up once and cached.
public class MarkerAddOrUpdater {
    private static Class targetClass;
    private static Method targetMethod;

    public static void addOrUpdateMarkers(Object receiver, Object markers, Object onMarkerSelect) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The order here must match the target's declared parameter order, List first
                    // and Function1 second, and the invoke call below passes markers and
                    // onMarkerSelect in that same order.
                    Class<?>[] parameterTypes = new Class[2];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.util.List");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("kotlin.jvm.functions.Function1");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper");

                    method = ReflectUtil.findMethod(targetClass, "addOrUpdateMapMarkers", parameterTypes, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // onMarkerSelect must implement kotlin.jvm.functions.Function1 or be null; any
                // other object makes invoke throw IllegalArgumentException.
                method.invoke(receiver, markers, onMarkerSelect);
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
