/*
 * Creates HomeGridHeaderUIModel instances through their declared no-argument constructor, which is
 * found through reflection on the first call and cached in static fields. createHomesHeader is an
 * alias that delegates to newHomeGridHeaderUIModel.
 */
package app.reflect;

import com.telmetia.leopard.model.home.ui.HomeGridHeaderUIModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HomeGridHeaderFactory {
    /**
     * Only cachedConstructor decides whether the lookup runs; cachedClass is stored alongside it.
     */
    private static Class cachedClass;
    private static Constructor<HomeGridHeaderUIModel> cachedConstructor;

    public static HomeGridHeaderUIModel newHomeGridHeaderUIModel() {
        try {
            Class cls = cachedClass;
            Constructor<HomeGridHeaderUIModel> constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.ui.HomeGridHeaderUIModel");
                    cachedClass = cls;
                    // getDeclaredConstructor also finds non-public constructors, and setAccessible
                    // lets newInstance call them. If no no-argument constructor exists,
                    // NoSuchMethodException escapes through sneakyThrow.
                    constructor = cls.getDeclaredConstructor(new Class[0]);
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Each call returns a new instance; only the Constructor is reused between calls.
                return constructor.newInstance(new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static HomeGridHeaderUIModel createHomesHeader() {
        return newHomeGridHeaderUIModel();
    }
}
