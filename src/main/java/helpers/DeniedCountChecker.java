package helpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls VersionCheckUtil.hasReachedOverMaximumDeniedCount(Context, int) through reflection.
 */
public class DeniedCountChecker {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean hasReachedOverMaximumDeniedCount(Object arg0, int arg1) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.version_check.VersionCheckUtil");
                    target = ReflectUtil.findMethod(cachedClass, "hasReachedOverMaximumDeniedCount", new Class[]{FunctionDelegateComparator.classForName("android.content.Context"), int.class}, boolean.class);
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Boolean) target.invoke(cachedClass, arg0, arg1);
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
