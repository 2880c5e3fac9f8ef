package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls addMap() on a CborBuilder through reflection.
 */
public class CborAddMapBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static co.nstant.in.cbor.builder.MapBuilder addMap(Object receiver) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
                    target = ReflectUtil.findMethod(cachedClass, "addMap", new Class[]{}, FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (co.nstant.in.cbor.builder.MapBuilder) target.invoke(receiver);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static co.nstant.in.cbor.builder.MapBuilder end(Object receiver) {
        return addMap(receiver);
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
