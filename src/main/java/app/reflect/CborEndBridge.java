package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls end() on a MapBuilder through reflection; the result is the enclosing builder.
 */
public class CborEndBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Object end(Object receiver) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
                    target = ReflectUtil.findMethod(cachedClass, "end", new Class[]{}, FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.AbstractBuilder"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return target.invoke(receiver);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static Object endMap(Object receiver) {
        return end(receiver);
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
