/*
 * Deletes an invite by calling InviteApiService.delete(String, ApiCallback) through reflection,
 * passing the invite id and a callback object. The class and Method are looked up once and then
 * held in static fields. Any failure, during lookup or inside delete, comes out unchecked through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class InviteApiDeleter {

    private static Class targetClass;
    private static Method targetMethod;

    public static void deleteInvite(Object inviteId, Object param) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    // The second parameter type is the ApiCallback class, loaded by name like the
                    // target; param must be an instance of it or null.
                    Class[] argumentClasses = new Class[]{
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.ApiCallback")
                    };

                    Class returnedClass = Void.TYPE;

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.invites.service.InviteApiService");
                    targetClass = targetClz;
                    targetMeth = ReflectUtil.findMethod(targetClz, "delete", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // targetClass sits in the receiver slot, which invoke ignores only for a static
                // method; delete is void, so invoke returns null and the result is dropped.
                targetMeth.invoke(targetClass, inviteId, param);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
