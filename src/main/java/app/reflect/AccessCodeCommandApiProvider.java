/*
 * Returns an AccessCodeCommandApi by reflectively calling a no-argument getApi method on
 * AccessCodeCommandApiService. The class and Method are resolved on the first call and kept in
 * static fields, so later calls skip the lookup and only invoke. Exceptions from the lookup or the
 * target reach the caller unchanged through rethrow, even checked ones.
 */
package app.reflect;

import com.telmetia.leopard.api.lock.retrofit_api.commands.AccessCodeCommandApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccessCodeCommandApiProvider {
    private static Class targetClass;
    private static Method targetMethod;

    public static AccessCodeCommandApi provideAccessCodeCommandApi() {
        try {
            Class local_targetClass = targetClass;
            // Copying the field into a local means this call invokes the handle it read or
            // resolved itself, whatever another thread writes meanwhile.
            Method local_targetMethod = targetMethod;
            if (null == local_targetMethod) {
                try
                {
                    final Class[] paramsType = new Class[] {};

                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.lock.service.AccessCodeCommandApiService");

                    local_targetMethod = ReflectUtil.findMethod(targetClass, "getApi", paramsType, FunctionDelegateComparator.classForName("com.telmetia.leopard.api.lock.retrofit_api.commands.AccessCodeCommandApi"));
                    local_targetMethod.setAccessible(true);
                    targetMethod = local_targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver; Method.invoke ignores it when getApi
                // is static.
                return (AccessCodeCommandApi)local_targetMethod.invoke(targetClass, new Object[]{});
            } catch (InvocationTargetException e) {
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
