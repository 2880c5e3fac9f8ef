package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.JustNow;

public class WcFactory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Creates a new instance on each call through the cached no-argument constructor.
     */
    public static JustNow createWc() throws Throwable {
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.wcVEn9");

                params = new Class[] {};

                constructor_ = targetClass.getDeclaredConstructor(params);
                constructor_.setAccessible(true);
                // Stored only after setAccessible succeeds, so a cached Constructor is always
                // ready to use.
                constructor = constructor_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = {};
            return (JustNow) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // The underlying constructor exception is rethrown as is.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
