package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Minute;

public class XyFactory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Returns a new instance per call through the cached no-argument constructor.
     */
    public static Minute createXy() throws Throwable {
        Constructor constructor_ = constructor;
        // Concurrent first calls may each perform the lookup. Each stores an equivalent
        // Constructor, so the last write is kept.
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.xyUEC7");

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
            return (Minute) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // Callers get the constructor's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
