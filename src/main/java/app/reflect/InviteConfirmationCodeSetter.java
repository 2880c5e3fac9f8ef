/*
 * Sets the invite confirmation code on a DeepLinkInvite by calling its setInviteConfirmationCode
 * setter reflectively. The setter is resolved once with one String parameter and a void return,
 * made accessible, and cached; every later call just invokes it with the given invite and code.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class InviteConfirmationCodeSetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setInviteConfirmationCode(Object invite, Object confirmationCode) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            if (accessibleMethod == null) {
                try {
                    // String is loaded by name like the other types, and it fixes which overload
                    // the lookup targets.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class<Void> returnType = void.class;
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.DeepLinkInvite"),
                            "setInviteConfirmationCode", parameterTypes, returnType);
                    // Making the setter accessible lets the call succeed even if it is not public.
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // confirmationCode is typed Object; a non-String value makes invoke throw
                // IllegalArgumentException, and null is passed through as a null argument.
                accessibleMethod.invoke(invite, new Object[]{confirmationCode});
                return;
            } catch (InvocationTargetException e) {
                // The setter's own exception is passed on instead of the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Every failure path, including the NoClassDefFoundError from a missing class, ends
            // here and is rethrown with its own type.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
