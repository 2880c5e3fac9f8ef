package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls put(long, long) on a MapBuilder through reflection.
 */
public class CborPutLongPairBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static co.nstant.in.cbor.builder.MapBuilder put(Object receiver, long arg0, long arg1) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
                    target = ReflectUtil.findMethod(cachedClass, "put", new Class[]{long.class, long.class}, FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (co.nstant.in.cbor.builder.MapBuilder) target.invoke(receiver, arg0, arg1);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static co.nstant.in.cbor.builder.MapBuilder putLong(Object receiver, long arg0, long arg1) {
        return put(receiver, arg0, arg1);
    }

    public static co.nstant.in.cbor.builder.MapBuilder putLongPair(Object receiver, long arg0, long arg1) {
        return put(receiver, arg0, arg1);
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
