package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Decade;

public class TpgFactory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Creates a fresh instance on each call; the lookup and setAccessible happen only once.
     */
    public static Decade createTpg() throws Throwable {
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.tpgXU9");

                params = new Class[] {};

                // An empty parameter array selects the no-argument constructor; any other
                // constructor is ignored.
                constructor_ = targetClass.getDeclaredConstructor(params);
                constructor_.setAccessible(true);
                constructor = constructor_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = {};
            return (Decade) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // The constructor's exception is rethrown unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
