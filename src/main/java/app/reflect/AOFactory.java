package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Millennium;

public class AOFactory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Every call returns a fresh instance; the lookup runs once.
     */
    public static Millennium createAO() throws Throwable {
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.xAOUh5");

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
            // The cast depends on the class loaded by name being the same class imported at the
            // top.
            return (Millennium) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // Callers see the constructor's exception unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
