package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls LogCborParser.parse(List) through reflection.
 */
public class LogCborParserBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static java.util.List<com.telmetia.leopard.model.lock_logs.LockLog> parseLogs(Object arg0) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.LogCborParser");
                    target = ReflectUtil.findMethod(cachedClass, "parse", new Class[]{FunctionDelegateComparator.classForName("java.util.List")}, FunctionDelegateComparator.classForName("java.util.List"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (java.util.List<com.telmetia.leopard.model.lock_logs.LockLog>) target.invoke(cachedClass, arg0);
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
