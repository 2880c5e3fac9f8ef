package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls build() on a CborBuilder through reflection.
 */
public class CborBuildBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static java.util.List<co.nstant.in.cbor.model.DataItem> build(Object receiver) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
                    target = ReflectUtil.findMethod(cachedClass, "build", new Class[]{}, FunctionDelegateComparator.classForName("java.util.List"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (java.util.List<co.nstant.in.cbor.model.DataItem>) target.invoke(receiver);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static java.util.List<co.nstant.in.cbor.model.DataItem> buildList(Object receiver) {
        return build(receiver);
    }

    public static java.util.List<co.nstant.in.cbor.model.DataItem> buildCbor(Object receiver) {
        return build(receiver);
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
