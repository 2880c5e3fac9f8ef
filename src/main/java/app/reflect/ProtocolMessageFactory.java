/*
 * Each call yields a fresh instance. Setup runs only while targetConstructor is null, and any
 * exception from the constructor propagates as itself, undeclared.
 */
package app.reflect;

import ch.qos.logback.classic.joran.action.LevelAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates LevelAction through its no-argument declared constructor, which is looked up once and cached.
 */
public class ProtocolMessageFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static LevelAction create() {
        try {
            Class clazz = targetClass;
            Constructor constructor = targetConstructor;

            if (constructor == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.jOcLI1");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                // targetClass is written before the constructor lookup, so it can be set even when
                // getDeclaredConstructor fails and targetConstructor stays null.
                targetClass = clazz;
                // getDeclaredConstructor with no arguments finds a constructor of any visibility,
                // and setAccessible then allows calling it if it is private.
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);

                targetConstructor = constructor;
            }

            Throwable exception = null;
            try {
                // The cast throws ClassCastException if the loaded class is not a LevelAction, and
                // that exception also leaves through the outer catch.
                return (LevelAction) constructor.newInstance();
            } catch (InvocationTargetException ex) {
                exception = ex.getCause();
            } catch (IllegalAccessException ex) {
                exception = ex.getCause();
            }
            throw exception;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
