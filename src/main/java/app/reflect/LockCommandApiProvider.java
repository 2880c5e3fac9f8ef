/*
 * Returns a LockCommandApi by reflectively invoking the no-argument getApi method of
 * LockCommandApiService. The resolved Method is cached in a static field, so only the first call
 * pays for the class and method lookup. All exceptions reach the caller unchanged through rethrow,
 * including checked ones the signature does not declare.
 */
package app.reflect;

import com.telmetia.leopard.api.lock.retrofit_api.commands.LockCommandApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockCommandApiProvider {
    private static Class targetClass;
    private static Method targetMethod;

    public static LockCommandApi provideLockCommandApi() {
        try {
            Class local_targetClass = targetClass;
            Method local_targetMethod = targetMethod;
            // The fields are neither volatile nor locked, so two threads can both resolve, and
            // each then uses its own local handle.
            if (null == local_targetMethod) {
                try {
                    final Class[] paramsType = new Class[]{};

                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.lock.service.LockCommandApiService");
                    local_targetMethod = ReflectUtil.findMethod(targetClass, "getApi", paramsType, FunctionDelegateComparator.classForName("com.telmetia.leopard.api.lock.retrofit_api.commands.LockCommandApi"));
                    local_targetMethod.setAccessible(true);
                    targetMethod = local_targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (LockCommandApi) local_targetMethod.invoke(targetClass, new Object[]{});
            } catch (InvocationTargetException e) {
                // getCause yields what getApi threw, so callers never see
                // InvocationTargetException from here.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
