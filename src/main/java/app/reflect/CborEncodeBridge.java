package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls encode(List) on a CborEncoder through reflection.
 */
public class CborEncodeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void encode(Object receiver, Object arg0) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborEncoder");
                    target = ReflectUtil.findMethod(cachedClass, "encode", new Class[]{FunctionDelegateComparator.classForName("java.util.List")}, Void.TYPE);
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                target.invoke(receiver, arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void encodeCbor(Object receiver, Object arg0) {
        encode(receiver, arg0);
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
