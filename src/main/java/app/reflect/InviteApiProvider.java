/*
 * Returns an InviteApi by reflectively calling the no-argument getApi method of InviteApiService.
 * The Method is resolved on the first call and cached in a static field. There is no rethrow
 * wrapper here; the method declares throws Throwable, so callers must catch or declare it.
 */
package app.reflect;

import com.telmetia.leopard.api.invites.retrofit_api.InviteApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InviteApiProvider {

   private static Class targetClass;
   private static Method targetMethod;

    public static InviteApi provideInviteApi() throws Throwable {
        Class local_targetClass = targetClass;
        Method local_targetMethod = targetMethod;
        if (null == local_targetMethod) {
            try
            {
                    final Class[] paramsType = new Class[] {};
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.invites.service.InviteApiService");

                     local_targetMethod = ReflectUtil.findMethod(targetClass, "getApi", paramsType, FunctionDelegateComparator.classForName("com.telmetia.leopard.api.invites.retrofit_api.InviteApi"));
                     local_targetMethod.setAccessible(true);
                     targetMethod = local_targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The Class object stands in as the receiver; Method.invoke uses it only for an
            // instance method and ignores it for a static one.
            return (InviteApi)local_targetMethod.invoke(targetClass, new Object[]{});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }

    }

}
