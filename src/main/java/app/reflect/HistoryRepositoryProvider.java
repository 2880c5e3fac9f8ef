/*
 * Obtains a HistoryRepository in two ways. getHistoryRepository calls
 * provideHistoryRepository(Context) on the AppModule_ProvideHistoryRepositoryFactory class, with
 * that Class object as receiver. invokeProvideHistoryRepository calls
 * AppModule.provideHistoryRepository on a module instance the caller passes in. Each path resolves
 * its Method once into its own static field, so the two caches are independent. Both paths pass
 * failures to the caller as the original throwable.
 */
package app.reflect;

import com.telmetia.leopard.data_store.repository.history.HistoryRepository;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryRepositoryProvider {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * context is typed Object. It is checked against android.content.Context only when
     * Method.invoke runs.
     */
    public static HistoryRepository getHistoryRepository(Object context)  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?> paramClass1 = FunctionDelegateComparator.classForName("android.content.Context");
                    Class<?>[] paramClasses = new Class<?>[]{paramClass1};
                    Class<?> rt = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.history.HistoryRepository");
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule_ProvideHistoryRepositoryFactory");
                    m = ReflectUtil.findMethod(c, "provideHistoryRepository", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] nonNullArgs = new Object[]{context};
                // Using c as the receiver works only for a static provideHistoryRepository,
                // because invoke ignores the receiver just in that case.
                return (HistoryRepository)m.invoke(c, nonNullArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Belongs to AppModule rather than the factory class, so it is cached separately from
     * cachedMethod. It stays null until a lookup succeeds.
     */
    private static Method moduleMethod;

    /**
     * Calls AppModule.provideHistoryRepository(Context) on the given module instance; the Method is looked up once.
     */
    public static HistoryRepository invokeProvideHistoryRepository(Object module, Object context) {
        try {
            Method m = moduleMethod;
            if (m == null) {
                try {
                    // The three class names are resolved inline. A missing one ends in the
                    // NoClassDefFoundError below and leaves moduleMethod unset.
                    m = ReflectUtil.findMethod(FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule"), "provideHistoryRepository",
                            new Class<?>[]{FunctionDelegateComparator.classForName("android.content.Context")}, FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.history.HistoryRepository"));
                    m.setAccessible(true);
                    moduleMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // module is the receiver for the call. context goes in as the single varargs
                // argument, matching the one Context parameter.
                return (HistoryRepository) m.invoke(module, context);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
