/*
 * Reads a ThreeTen backport LocalDateTime from a JSON element by calling deserializeLocalDateTime
 * on LocalDateTimeLongElement via reflection. The class and method are resolved by name on the
 * first call, made accessible and cached in static fields, so later calls only pay for
 * Method.invoke. Exceptions leave unwrapped and undeclared, and deserialize is a forwarding alias.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.threeten.bp.LocalDateTime;

public class LocalDateTimeLongDeserializer {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Wraps LocalDateTimeLongElement.deserialize(JsonElement, Type, JsonDeserializationContext).
     */
    public static LocalDateTime deserializeLocalDateTimeLong(Object target, Object json, Object typeOfT, Object context) {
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
                    // Resolved by name like the other types; if classForName cannot resolve it,
                    // the catch below turns that into NoClassDefFoundError.
                    Class returnType = classForName("org.threeten.bp.LocalDateTime");
                    targetClass = classForName("com.telmetia.leopard.api.generic.jsonadaptors.LocalDateTimeLongElement");
                    method = findMethod(targetClass, "deserializeLocalDateTime", paramArray, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The three arguments are passed untyped. invoke checks them against JsonElement,
                // Type and JsonDeserializationContext and throws IllegalArgumentException on a
                // mismatch.
                return (LocalDateTime) method.invoke(target, json, typeOfT, context);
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

    public static LocalDateTime deserialize(Object target, Object json, Object typeOfT, Object context) {
        return deserializeLocalDateTimeLong(target, json, typeOfT, context);
    }
}
