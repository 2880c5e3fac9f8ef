/*
 * Obtains an RxJava Single of Invite lists by calling getAllInviteUsersRx, a no-argument method on
 * a service class loaded by name. The Method is resolved and cached on first use. Each call
 * returns whatever Single the service method produces.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InviteUsersFetcher {
    private static Class targetClass;
    private static Method targetMethod;

    public static io.reactivex.Single<java.util.List<com.telmetia.leopard.model.invite.Invite>> fetchAllInviteUsers() {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.invites.service.InviteApiService");
                    // Only the raw Single class can be named as the return type, since generic
                    // arguments are erased at run time.
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "getAllInviteUsersRx",
                            new Class[]{},
                            FunctionDelegateComparator.classForName("io.reactivex.Single")
                    );
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // No argument is passed, and the owner class serves as receiver, which invoke
                // ignores for a static method; the generic cast is unchecked, so a wrong element
                // type surfaces only when the list is read.
                return (io.reactivex.Single<java.util.List<com.telmetia.leopard.model.invite.Invite>>) method.invoke(targetClass);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
