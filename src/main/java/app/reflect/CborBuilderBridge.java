package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a CborBuilder through its constructor, looked up once.
 */
public class CborBuilderBridge {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static co.nstant.in.cbor.CborBuilder newBuilder() {
        try {
            Constructor target = cachedConstructor;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
                    target = cachedClass.getDeclaredConstructor(new Class[]{});
                    target.setAccessible(true);
                    cachedConstructor = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (co.nstant.in.cbor.CborBuilder) target.newInstance(new Object[]{});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static co.nstant.in.cbor.CborBuilder newCborBuilder() {
        return newBuilder();
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
