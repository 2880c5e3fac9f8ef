/*
 * Returns a String from a JsonArray by reflectively calling firstElementAsString on
 * StringOrArrayElement. The one-parameter method is found on the first call and cached in a static
 * field. Later calls only invoke it, and exceptions are rethrown unchecked. No alias method is
 * provided.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StringOrArrayFirstElement {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Wraps StringOrArrayElement.firstElementAsString(JsonArray).
     */
    public static String firstStringElement(Object target, Object jsonArray) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    Class[] paramArray =
                            { classForName("com.google.gson.JsonArray")
                            };
                    Class returnType = classForName("java.lang.String");
                    targetClass = classForName("com.telmetia.leopard.api.generic.jsonadaptors.StringOrArrayElement");
                    method = findMethod(targetClass, "firstElementAsString", paramArray, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // jsonArray must be a JsonArray, or invoke throws IllegalArgumentException. invoke
                // ignores target only when the method is static.
                return (String) method.invoke(target, jsonArray);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable $ex) {
            throw rethrowUnchecked($ex);
        }
    }

    /**
     * T is inferred as RuntimeException, and the erased cast leaves the throwable untouched, so
     * checked exceptions pass without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
