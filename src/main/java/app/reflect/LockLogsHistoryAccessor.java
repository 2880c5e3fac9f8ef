package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls LockLogsMessageParser.newHistoryDisplayMessages() through reflection.
 */
public class LockLogsHistoryAccessor {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static java.util.Map<String, com.telmetia.leopard.model.lock_logs.LockLogMessage> getNewHistoryDisplayMessages() {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock_logs.LockLogsMessageParser");
                    target = ReflectUtil.findMethod(cachedClass, "newHistoryDisplayMessages", new Class[]{}, FunctionDelegateComparator.classForName("java.util.Map"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (java.util.Map<String, com.telmetia.leopard.model.lock_logs.LockLogMessage>) target.invoke(cachedClass);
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
