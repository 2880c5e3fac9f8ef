/*
 * Creates new instances of kPdqT3.llT5g0.wj2Z68.qCKNb0 through its no-argument constructor, which
 * is found by reflection once and cached in a static field. Every failure is rethrown through
 * sneakyThrow, so createStopwatch declares no exceptions yet still passes checked ones to the
 * caller.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import kPdqT3.llT5g0.wj2Z68.qCKNb0;

import app.loader.FunctionDelegateComparator;

public class StopwatchFactory {

    private static Constructor constructor;
    private static Class targetClass;

    public static qCKNb0
            createStopwatch() {
        try {
            Constructor constructor = StopwatchFactory.constructor;
            if (constructor == null) {
                try {
                    // getDeclaredConstructor with no parameter types finds the no-argument
                    // constructor even when it is not public. A NoSuchMethodException from it is
                    // not caught here and leaves through the outer catch.
                    constructor = (targetClass = FunctionDelegateComparator
                            .classForName("kPdqT3.llT5g0.wj2Z68.qCKNb0")).getDeclaredConstructor(
                                    new Class<?>[] {

                                    });
                    constructor.setAccessible(true);
                    StopwatchFactory.constructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (qCKNb0) constructor
                        .newInstance(
                                new Object[] {

                                });
            } catch (InvocationTargetException e) {
                // An exception thrown by the constructor body is unwrapped and rethrown as itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so this cast never fails and the original throwable is thrown as
        // it is. The inferred RuntimeException type lets createStopwatch skip any throws clause.
        throw (T) thrown;
    }

}
