/*
 * Deserializes a JSON value to a Boolean by calling a method named deserializeBoolean on
 * BooleanIntegerElement through reflection, so no compile-time reference to that class is needed.
 * The first call resolves the class and method by name and caches them in static fields, and later
 * calls go straight to the invocation. Exceptions from the lookup or from the wrapped method reach
 * the caller unchanged and undeclared, and deserialize is a plain alias.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BooleanIntegerDeserializer {
    private static Class targetClass;
    /**
     * Cached lookup result. It is written only after setAccessible succeeds, so a failed lookup
     * leaves it null and the next call tries again.
     */
    private static Method targetMethod;

    /**
     * Wraps BooleanIntegerElement.deserialize(JsonElement, Type, JsonDeserializationContext).
     */
    public static Boolean deserializeBooleanInteger(Object target, Object json, Object typeOfT, Object context) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    Class[] paramArray =
                            { classForName("com.google.gson.JsonElement"),
                                    classForName("java.lang.reflect.Type"),
                                    classForName("com.google.gson.JsonDeserializationContext")
                            };
                    Class returnType = classForName("java.lang.Boolean");
                    targetClass = classForName("com.telmetia.leopard.api.generic.jsonadaptors.BooleanIntegerElement");
                    method = findMethod(targetClass, "deserializeBoolean", paramArray, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For an instance method, target must be a BooleanIntegerElement; Method.invoke
                // ignores it for a static one. An argument of the wrong type raises
                // IllegalArgumentException, which skips the inner catches and leaves through
                // rethrowUnchecked.
                return (Boolean) method.invoke(target, json, typeOfT, context);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable $ex) {
            throw rethrowUnchecked($ex);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static Boolean deserialize(Object target, Object json, Object typeOfT, Object context) {
        return deserializeBooleanInteger(target, json, typeOfT, context);
    }
}
