/*
 * Creates a tracker by reflectively calling a declared no-argument constructor and casting the
 * result to CompositeEventTracker. The class and Constructor are cached in c and cons after the
 * first call. The method declares Throwable, so a constructor's exception propagates unwrapped.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.analytics.tracking.CompositeEventTracker;

import app.loader.FunctionDelegateComparator;

public class CompositeTrackerFactory {
    private static Class c;
    private static Constructor cons;

    public static CompositeEventTracker newCompositeTracker() throws Throwable {
        Class cls = c;
        Constructor constructor = cons;
        if (constructor == null) {
            try {
                // TrackerAddBridge resolves its add method on the class with this same name, so
                // objects built here are valid targets for it.
                cls = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.i8zSL3.lnaOD3");
                c = cls;
                constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                cons = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (CompositeEventTracker) constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
