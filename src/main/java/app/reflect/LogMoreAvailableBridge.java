/*
 * Asks a log parser class, through reflection, whether more logs are available in a packed byte
 * array, and returns the answer as a boolean. The static method lookup happens on the first call
 * and is cached afterwards. Exceptions from lookup or parsing are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LogMoreAvailableBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * packBytes is handed over unchanged. A null or empty array reaches the parser as it is, and
     * its handling is decided there.
     */
    public static boolean isMoreLogsAvailable(byte[] packBytes) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[]{FunctionDelegateComparator.classForName("[B")};
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.LogCborParser");
                    targetClass = cls;
                    method = ReflectUtil.findMethod(cls, "isMoreLogsAvailable", clsArr, Boolean.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A primitive boolean return always comes back as a non-null Boolean from invoke,
                // so the unboxing here cannot hit null.
                return ((Boolean) method.invoke(targetClass, new Object[]{packBytes})).booleanValue();
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
