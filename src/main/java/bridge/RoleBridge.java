package bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls RoleNameUtil.getGuestString() through reflection: the role whose status read over Bluetooth
 * stops at the bolt (BleLockState); owners and admins read the lock mode and the rest too.
 */
public class RoleBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getRoleName() {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.RoleNameUtil");
                    target = ReflectUtil.findMethod(cachedClass, "getGuestString", new Class[]{}, FunctionDelegateComparator.classForName("java.lang.String"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (String) target.invoke(cachedClass);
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
