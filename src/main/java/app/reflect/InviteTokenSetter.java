/*
 * Sets the invite token on a DeepLinkInvite through its setInviteToken setter, called
 * reflectively. The setter is found once by name with one String parameter and a void return, made
 * accessible, and stored in a static field that all later calls reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class InviteTokenSetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setInviteToken(Object invite, Object inviteToken) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            // A failed lookup leaves cachedMethod null, so the next call repeats the whole lookup.
            if (accessibleMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class<Void> returnType = void.class;
                    // cachedClass is assigned inside the lookup expression, so it is set only when
                    // class loading succeeds.
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.DeepLinkInvite"),
                            "setInviteToken", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // inviteToken is wrapped as the single argument; a non-String value makes invoke
                // throw IllegalArgumentException.
                accessibleMethod.invoke(invite, new Object[]{inviteToken});
                // The setter returns nothing, so the null from invoke is dropped.
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Whatever was thrown, it reaches the caller unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
