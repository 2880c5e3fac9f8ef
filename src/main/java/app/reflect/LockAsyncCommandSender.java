/*
 * Calls sendAsyncCommandRx on a LockCommandApiService instance by reflection and returns its
 * Single of AsyncRemoteCommandResponse. On first use it resolves the service class by name and
 * finds the method that takes a String and a RemoteCommand and returns Single. It makes the method
 * accessible and caches it in a static field. Later calls only invoke the cached Method, and every
 * exception leaves undeclared through rethrow.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * 调用 LockCommandApiService 的 sendAsyncCommandRx 方法。
 */
public class LockAsyncCommandSender {

    private static Class clazz;
    /**
     * Unset until a lookup succeeds, so a failing lookup is retried on each call.
     */
    private static Method method;

    public static Single<com.telmetia.leopard.model.lock.data.AsyncRemoteCommandResponse> sendAsyncCommand(java.lang.Object service, java.lang.Object id, java.lang.Object command) {
        try {
            Class type3 = clazz;
            Method meth = method;
            if (meth == null) {
                try {
                    Class[] params = new Class[]{
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.RemoteCommand"),
                    };
                    Class type = FunctionDelegateComparator.classForName("io.reactivex.Single");
                    meth = ReflectUtil.findMethod(clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.lock.service.LockCommandApiService"), "sendAsyncCommandRx", params, type);
                    meth.setAccessible(true);
                    method = meth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The raw Single is returned as a Single of AsyncRemoteCommandResponse without any
                // check of its element type.
                return (Single) meth.invoke(service, id, command);
            } catch (InvocationTargetException e) {
                // Surfaces the exception thrown by sendAsyncCommandRx itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 不声明受检异常，原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
