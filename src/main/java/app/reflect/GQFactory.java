package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Second;

public class GQFactory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Builds a new instance per call via the cached constructor.
     */
    public static Second createGQ() throws Throwable {
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.gQUQN4");

                params = new Class[] {};

                constructor_ = targetClass.getDeclaredConstructor(params);
                constructor_.setAccessible(true);
                constructor = constructor_;
            } catch (ClassNotFoundException e) {
                // The checked lookup failure becomes an Error, which fits the method's throws
                // clause and leaves the cache unset.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = {};
            return (Second) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // The constructor's own exception is thrown, not the wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
