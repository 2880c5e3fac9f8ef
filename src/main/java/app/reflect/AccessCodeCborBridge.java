/*
 * Builds the byte array for an access code and a remote command type by calling
 * cborCommandForAccessCode on a factory class through reflection. On the first call the class and
 * method are resolved and kept in the static fields, so later calls skip the lookup. Every failure
 * leaves as an unchecked throwable, including the invoked method's own exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccessCodeCborBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static byte[] cborCommandForAccessCode(Object obj, Object obj2) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            // A null cachedMethod means no lookup has succeeded yet. If the lookup throws, nothing
            // is cached and the next call tries again.
            if (method == null) {
                try {
                    Class[] clsArr = new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.accesscode.AccessCode"), FunctionDelegateComparator.classForName("com.telmetia.leopard.enums.RemoteCommandType")};
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.AccessCodeCborCommandFactory");
                    targetClass = cls;
                    method = ReflectUtil.findMethod(cls, "cborCommandForAccessCode", clsArr, FunctionDelegateComparator.classForName("[B"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The class object goes in the receiver slot, and Method.invoke ignores the
                // receiver when the target method is static.
                return (byte[]) method.invoke(targetClass, new Object[]{obj, obj2});
            } catch (InvocationTargetException e2) {
                // Unwrapping means callers see the invoked method's own exception, not the
                // reflective wrapper.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
