package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a CBOR UnsignedInteger for a long through its constructor.
 */
public class UnsignedIntegerFactory {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static co.nstant.in.cbor.model.UnsignedInteger createLong(long arg0) {
        try {
            Constructor target = cachedConstructor;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnsignedInteger");
                    target = cachedClass.getDeclaredConstructor(new Class[]{long.class});
                    target.setAccessible(true);
                    cachedConstructor = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (co.nstant.in.cbor.model.UnsignedInteger) target.newInstance(new Object[]{arg0});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static co.nstant.in.cbor.model.UnsignedInteger create(long arg0) {
        return createLong(arg0);
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
