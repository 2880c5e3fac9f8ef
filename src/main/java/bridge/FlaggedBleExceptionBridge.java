package bridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a BleException with the message through its (String) constructor; BleException has no
 * counterpart for the flag, so it is not kept.
 */
public class FlaggedBleExceptionBridge {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static com.telmetia.core.exception.BleException newFlaggedMessage(boolean arg0, Object arg1) {
        try {
            Constructor target = cachedConstructor;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.core.exception.BleException");
                    target = cachedClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("java.lang.String")});
                    target.setAccessible(true);
                    cachedConstructor = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (com.telmetia.core.exception.BleException) target.newInstance(new Object[]{arg1});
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
