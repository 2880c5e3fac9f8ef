package reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls AppModule_ProvideHistoryRepositoryFactory.provideHistoryRepository(Context) through reflection.
 */
public class ProvideHistoryRepositoryCaller {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static com.telmetia.leopard.data_store.repository.history.HistoryRepository callProvideHistoryRepository(Object arg0) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule_ProvideHistoryRepositoryFactory");
                    target = ReflectUtil.findMethod(cachedClass, "provideHistoryRepository", new Class[]{FunctionDelegateComparator.classForName("android.content.Context")}, FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.history.HistoryRepository"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (com.telmetia.leopard.data_store.repository.history.HistoryRepository) target.invoke(cachedClass, arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
