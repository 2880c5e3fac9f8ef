/*
 * Serializes a String into a JsonElement by invoking serialize on StringLongElement through
 * reflection. The class, the parameter types String, Type and JsonSerializationContext, and the
 * JsonElement return type are resolved by name once, and the found method is cached. Later calls
 * only invoke it. serialize is an alias for serializeStringLong.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

import com.google.gson.JsonElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StringLongSerializer {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Wraps StringLongElement.serialize(String, Type, JsonSerializationContext).
     */
    public static JsonElement serializeStringLong(Object target, Object src, Object typeOfSrc, Object context) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    Class[] paramArray =
                            { classForName("java.lang.String"),
                                    classForName("java.lang.reflect.Type"),
                                    classForName("com.google.gson.JsonSerializationContext")
                            };
                    Class returnType = classForName("com.google.gson.JsonElement");
                    targetClass = classForName("com.telmetia.leopard.api.generic.jsonadaptors.StringLongElement");
                    method = findMethod(targetClass, "serialize", paramArray, returnType);
                    // Makes the call work even if serialize is not public on StringLongElement.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For an instance method, target must be a StringLongElement; Method.invoke
                // ignores it for a static method.
                return (JsonElement) method.invoke(target, src, typeOfSrc, context);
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
     * The return value is never produced. The return type exists so that callers can write throw
     * rethrowUnchecked(...) and the compiler treats the branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static JsonElement serialize(Object target, Object src, Object typeOfSrc, Object context) {
        return serializeStringLong(target, src, typeOfSrc, context);
    }
}
