package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Hour;

public class U6Factory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Each call yields a new object; only the Constructor is cached.
     */
    public static Hour createU6() throws Throwable {
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.u6umx0");

                params = new Class[] {};

                // getDeclaredConstructor also finds a private constructor, which is why access is
                // opened next.
                constructor_ = targetClass.getDeclaredConstructor(params);
                constructor_.setAccessible(true);
                constructor = constructor_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = {};
            return (Hour) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // Unwrapped so the constructor's exception reaches the caller directly.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
