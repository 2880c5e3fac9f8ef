/*
 * Calls provideHistoryRepository with a Context on an app module instance reflectively and returns
 * the history repository it builds. The Method is found once via ReflectUtil.findMethod from its
 * name, its single Context parameter and its return type, then cached statically for later calls.
 * Failures are not wrapped: lookup errors and the target's own exceptions leave through the throws
 * Throwable clause.
 */
package app.reflect;

import com.telmetia.leopard.data_store.repository.history.HistoryRepository;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppModuleHistoryRepositoryProvider {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static HistoryRepository provideHistoryRepository(Object instance, Object context) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.content.Context")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.history.HistoryRepository");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule");
                cachedClass = cls;
                method = ReflectUtil.findMethod(cls, "provideHistoryRepository", parameterTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return (HistoryRepository) method.invoke(instance, new Object[]{context});
        } catch (InvocationTargetException e2) {
            // Unwrapping passes on the exception provideHistoryRepository itself threw instead of
            // the reflection wrapper.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

}
