package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Month;

public class R8Factory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Returns a new instance per call using the cached no-argument constructor.
     */
    public static Month createR8() throws Throwable {
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.r8Cy60");

                params = new Class[] {};

                constructor_ = targetClass.getDeclaredConstructor(params);
                constructor_.setAccessible(true);
                constructor = constructor_;
            } catch (ClassNotFoundException e) {
                // Nothing is cached on this path, so a later call retries loading the class.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = {};
            return (Month) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // Unwrapped so callers see what the constructor itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
