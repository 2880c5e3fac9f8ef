package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Millisecond;

public class UtilFactory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Returns a new instance on every call; the constructor is looked up only once.
     */
    public static Millisecond createUtil() throws Throwable {
        // The field is read once into a local, so this call uses one Constructor even if another
        // thread stores one meanwhile.
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.utCwd1");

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
            return (Millisecond) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // Unwrapped so the constructor's own exception surfaces.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
