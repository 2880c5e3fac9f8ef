/*
 * Creates a new StepsProgressUIModelMapper on every call through its declared no-argument
 * constructor. The constructor is found through reflection the first time and then cached.
 * Construction failures are rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.utilities.StepsProgressUIModelMapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class StepsProgressMapperFactory {
    private static Class cachedClass;
    /**
     * This field is held as a raw Constructor, so the result of newInstance needs the explicit
     * cast below.
     */
    private static Constructor cachedConstructor;

    public static StepsProgressUIModelMapper createStepsProgressMapper() {
        try {
            Class cls = cachedClass;
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.StepsProgressUIModelMapper");
                    cachedClass = cls;
                    constructor = cls.getDeclaredConstructor(new Class[0]);
                    // setAccessible allows the constructor to be used even when it is not public.
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (StepsProgressUIModelMapper) constructor.newInstance(new Object[0]);
            } catch (InvocationTargetException e) {
                // Passes on the exception thrown inside the constructor instead of its reflective
                // wrapper.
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
}
