package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Week;

public class W4Factory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Builds a fresh instance per call through a cached, accessible no-argument constructor.
     */
    public static Week createW4() throws Throwable {
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.w4fiZ6");

                params = new Class[] {};

                // A missing no-argument constructor throws NoSuchMethodException, which is not
                // caught and leaves the cache null.
                constructor_ = targetClass.getDeclaredConstructor(params);
                constructor_.setAccessible(true);
                constructor = constructor_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = {};
            return (Week) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // Callers see the underlying exception rather than the wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
