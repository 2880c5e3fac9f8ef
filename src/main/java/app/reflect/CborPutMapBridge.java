package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls putMap(long) on a MapBuilder through reflection; the result is the nested map.
 */
public class CborPutMapBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static co.nstant.in.cbor.builder.MapBuilder putMap(Object receiver, long arg0) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
                    target = ReflectUtil.findMethod(cachedClass, "putMap", new Class[]{long.class}, FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (co.nstant.in.cbor.builder.MapBuilder) target.invoke(receiver, arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static co.nstant.in.cbor.builder.MapBuilder putLongMap(Object receiver, long arg0) {
        return putMap(receiver, arg0);
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
