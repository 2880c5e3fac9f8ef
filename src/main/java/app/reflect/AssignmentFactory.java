package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Day;

public class AssignmentFactory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Each call builds a new instance through the cached no-argument constructor.
     */
    public static Day createAssignment() throws Throwable {
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.qA5I13");

                params = new Class[] {};

                constructor_ = targetClass.getDeclaredConstructor(params);
                constructor_.setAccessible(true);
                constructor = constructor_;
            } catch (ClassNotFoundException e) {
                // The cache stays null after this, so the next call tries the load again.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = {};
            return (Day) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // Unwrapping lets callers see the constructor's own exception instead of the
            // reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
