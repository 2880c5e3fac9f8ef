/*
 * Sets the lock name on a DeepLinkInvite by reflectively calling its setLockName setter. The
 * lookup runs once, matching one String parameter and a void return on the invite class loaded by
 * name; the accessible Method is then cached and reused by each later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockNameSetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setLockName(Object invite, Object lockName) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            // Concurrent first calls may each run the lookup; the later write simply overwrites
            // the earlier one.
            if (accessibleMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class<Void> returnType = void.class;
                    // The invite class is loaded by name here, while the parameter type was loaded
                    // just above.
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.DeepLinkInvite"),
                            "setLockName", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // lockName is passed as the only argument, so it must be a String or null for
                // invoke to accept it.
                accessibleMethod.invoke(invite, new Object[]{lockName});
                return;
            } catch (InvocationTargetException e) {
                // Surfaces the exception thrown by setLockName itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets checked exceptions escape this method without a throws clause.
        throw (T) thrown;
    }
}
