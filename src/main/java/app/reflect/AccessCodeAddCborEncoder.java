package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls AccessCodeCborCommandFactory.cborForAddAccessCode(AccessCode) through reflection.
 */
public class AccessCodeAddCborEncoder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static byte[] cborForAddAccessCode(Object arg0) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.AccessCodeCborCommandFactory");
                    target = ReflectUtil.findMethod(cachedClass, "cborForAddAccessCode", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.accesscode.AccessCode")}, byte[].class);
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (byte[]) target.invoke(cachedClass, arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
