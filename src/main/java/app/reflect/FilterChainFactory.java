/*
 * Creates FilterAttachableImpl objects by reflection. The first call resolves the declared
 * no-argument constructor into a static field, and later calls reuse it. Failures from the lookup
 * or from the constructor are rethrown unchecked by sneakyThrow.
 */
package app.reflect;

import ch.qos.logback.core.spi.FilterAttachableImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class FilterChainFactory {

    /**
     * Null until getDeclaredConstructor succeeds. It is not volatile, so concurrent first calls
     * may each perform the lookup.
     */
    private static Constructor targetConstructor;

    private static Class targetClass;

    /**
     * Creates a FilterAttachableImpl through its declared no-argument constructor, which is cached after the
     * first call.
     */
    public static FilterAttachableImpl createFilterChain() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.FilterAttachableImpl");

                    // If no such constructor exists, this throws NoSuchMethodException. The outer
                    // catch lets it escape unchecked even though createFilterChain declares
                    // nothing.
                    constructor = targetClass.getDeclaredConstructor();
                    constructor.setAccessible(true);

                    targetConstructor = constructor;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // newInstance with no arguments matches the zero-parameter constructor found
                // above.
                return (FilterAttachableImpl) constructor.newInstance();
            } catch(InvocationTargetException e) {
                // Exceptions from inside the constructor reach the caller with their original
                // type.
                throw e.getCause();
            } catch(IllegalAccessException e) {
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
