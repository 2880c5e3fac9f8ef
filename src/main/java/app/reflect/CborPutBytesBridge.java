package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls put(long, byte[]) on a MapBuilder through reflection.
 */
public class CborPutBytesBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static co.nstant.in.cbor.builder.MapBuilder putBytes(Object receiver, long arg0, Object arg1) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
                    target = ReflectUtil.findMethod(cachedClass, "put", new Class[]{long.class, byte[].class}, FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder"));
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

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
