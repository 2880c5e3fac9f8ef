package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Year;

public class ZoeFactory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Only the constructor lookup is cached; every call returns a fresh object.
     */
    public static Year createZoe() throws Throwable {
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.zoeGT5");

                params = new Class[] {};

                constructor_ = targetClass.getDeclaredConstructor(params);
                // Access is opened once before caching, so later calls can construct even through
                // a non-public constructor.
                constructor_.setAccessible(true);
                constructor = constructor_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = {};
            return (Year) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // Callers receive the constructor's own exception unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
