package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls logsAsHexStrings() on a LockLogCommandResponse through reflection.
 */
public class LogCommandResponseAccessor {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static java.util.List<String> logsAsHexStrings(Object receiver) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.remote.LockLogCommandResponse");
                    target = ReflectUtil.findMethod(cachedClass, "logsAsHexStrings", new Class[]{}, FunctionDelegateComparator.classForName("java.util.List"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (java.util.List<String>) target.invoke(receiver);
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
