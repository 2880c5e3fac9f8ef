/*
 * Builds DefaultContextSelector objects by reflection from one argument. The first call resolves
 * the declared constructor that takes a LoggerContext and caches it in a static field. Every
 * failure, from the lookup or from the constructor, leaves unchecked through sneakyThrow.
 */
package app.reflect;

import ch.qos.logback.classic.selector.DefaultContextSelector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class WrapperFactory {

    /**
     * Null until getDeclaredConstructor succeeds. It is not volatile, so concurrent first calls
     * can each resolve it.
     */
    private static Constructor targetConstructor;

    private static Class targetClass;

    /**
     * Builds a DefaultContextSelector from node through its one-argument constructor taking LoggerContext. node must be
     * an instance of that type or null.
     */
    public static DefaultContextSelector createWrapper(Object node) throws InstantiationException, NoSuchMethodException {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.selector.DefaultContextSelector");

                    // The constructor is selected by its single LoggerContext parameter type,
                    // which is loaded by name only during this first-call lookup.
                    constructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext"));
                    constructor.setAccessible(true);

                    targetConstructor = constructor;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // node has static type Object, so the varargs call wraps it into a one-element
                // array. A null node is passed as one null argument, which matches the single
                // parameter.
                return (DefaultContextSelector) constructor.newInstance(node);
            } catch(InvocationTargetException e) {
                // Exceptions thrown inside the constructor reach the caller with their original
                // type.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // The throws clause lists only two checked types, but sneakyThrow rethrows any
            // throwable, checked or not.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
