/*
 * Encodes a byte array as a Base64 string by calling a static helper. The helper is found by
 * reflection on first use and cached in static fields for later calls. toBase64 declares no
 * exceptions, but every Throwable leaves through sneakyThrow, so the helper's exceptions, a
 * missing class or a missing method can all reach the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class Base64Converter {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String toBase64(byte[] bytes) {
        try {
            Class clazz = Base64Converter.targetClass;
            Method method = Base64Converter.cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {
                            FunctionDelegateComparator.classForName("[B")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.ByteArrayExtensionKt");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "toBase64",
                            parameterTypes,
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The explicit Object array keeps the byte array as the single parameter. If the
                // helper is static, the receiver passed here is ignored.
                return (String) method.invoke(targetClass, new Object[]{
                        bytes
                });
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException ae) {
                throw ae.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
