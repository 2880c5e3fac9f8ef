package app.reflect;

import ch.qos.logback.core.joran.action.IncludeAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class G8Factory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Declares no exceptions, yet any failure, including checked ones from the constructor, still
     * reaches the caller through rethrow.
     */
    public static IncludeAction createG8() {
        try {
            // Reading the field once into a local gives this call a single consistent Constructor.
            Constructor constructor_ = constructor;
            if (constructor_ == null) {
                try {
                    Class[] params;

                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IncludeAction");

                    params = new Class[] {};

                    constructor_ = targetClass.getDeclaredConstructor(params);
                    constructor_.setAccessible(true);
                    constructor = constructor_;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object args[] = {};
                return (IncludeAction) constructor_.newInstance(args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Returning RuntimeException lets this line be a throw statement, so the compiler sees
            // the path end.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
