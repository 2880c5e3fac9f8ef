package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a CBOR UnicodeString through its constructor.
 */
public class StringFactory {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static co.nstant.in.cbor.model.UnicodeString newFromString(Object arg0) {
        try {
            Constructor target = cachedConstructor;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnicodeString");
                    target = cachedClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("java.lang.String")});
                    target.setAccessible(true);
                    cachedConstructor = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (co.nstant.in.cbor.model.UnicodeString) target.newInstance(new Object[]{arg0});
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
