/*
 * Returns the user id string of a lock user object by reflectively calling its getUserId method,
 * looking the method up once and keeping it in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockUserIdGetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static String getLockUserId(Object target) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            // targetClass is stored before the method lookup. If findMethod fails, the class stays
            // cached while the method stays null, and the lookup reruns on the next call.
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                    };
                    Class mReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");
                    m = ReflectUtil.findMethod(c, "getUserId", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The target is the receiver, so it must be an instance of the lock user class; a
                // null target makes invoke throw NullPointerException.
                return (String)m.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T)e;
    }
}
