/*
 * Runs the serialize method of StringOrArrayElement through reflection and returns its
 * JsonElement. The Method, which takes a String, a Type and a JsonSerializationContext, is
 * resolved on the first call and cached in targetMethod. serialize forwards to
 * serializeStringOrArray with the same arguments. Exceptions pass through rethrow without being
 * declared.
 */
package app.reflect;

import com.google.gson.JsonElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringOrArrayElementSerializer {
    private static Class targetClass;
    private static Method targetMethod;

    public static JsonElement serializeStringOrArray(Object self, Object src, Object typeOfSrc, Object context) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // src must be a String or null to fit the first parameter; typeOfSrc must be a
                    // java.lang.reflect.Type and context a JsonSerializationContext.
                    Class[] params = {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.reflect.Type"), FunctionDelegateComparator.classForName("com.google.gson.JsonSerializationContext")};
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.jsonadaptors.StringOrArrayElement");
                    method = ReflectUtil.findMethod(targetClass, "serialize", params, FunctionDelegateComparator.classForName("com.google.gson.JsonElement"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // self is passed as the receiver, so for an instance method it must be an instance
                // of StringOrArrayElement.
                return (JsonElement) method.invoke(self, new Object[]{src, typeOfSrc, context});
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
     * Takes the same arguments and gives the same result as serializeStringOrArray.
     */
    public static JsonElement serialize(Object self, Object src, Object typeOfSrc, Object context) {
        return serializeStringOrArray(self, src, typeOfSrc, context);
    }
}
