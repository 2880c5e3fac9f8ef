package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls clearAccount() on a SchlageAccount through reflection.
 */
public class AccountClearBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void clearAccountInfo(Object receiver) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    target = ReflectUtil.findMethod(cachedClass, "clearAccount", new Class[]{}, Void.TYPE);
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                target.invoke(receiver);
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
