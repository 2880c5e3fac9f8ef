package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.units.Century;

public class SequenceFactory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Each call creates a new instance; only the Constructor is kept between calls.
     */
    public static Century createSequence() throws Throwable {
        Constructor constructor_ = constructor;
        if (constructor_ == null) {
            try {
                Class[] params;

                targetClass = FunctionDelegateComparator.classForName("lth2S9.nvhaB0.jMblU2.rWLRh3.sQSja5");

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
            // newInstance returns Object. The cast fails if the class loaded by name is not the
            // one imported here.
            return (Century) constructor_.newInstance(args);
        } catch (InvocationTargetException e) {
            // The constructor's own exception is thrown in place of the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
