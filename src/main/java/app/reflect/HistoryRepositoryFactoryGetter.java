/*
 * Reflectively calls getHistoryRepository on a history repository provider factory instance and
 * casts the result to the repository type. The Method is resolved once from the factory class by
 * name, empty parameter list and return type, then cached in a static field. All failures, checked
 * or not, are rethrown unchanged without being declared, after exceptions from the target are
 * unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.data_store.repository.history.HistoryRepository;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryRepositoryFactoryGetter {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static HistoryRepository getHistoryRepository(Object instance) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            // The lookup runs only while the cached Method is null; a failed lookup stores
            // nothing, so it is retried on the next call.
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.history.HistoryRepository");
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule_ProvideHistoryRepositoryFactory");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getHistoryRepository", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (HistoryRepository) method.invoke(instance, new Object[0]);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
