/*
 * Produces a new TranslationBuildConfig-typed object on each call by invoking the declared
 * no-argument constructor of the class named by the concatenated string. Only the Constructor is
 * cached, never an instance, so every call returns a fresh object. All failures, including
 * exceptions from the constructor body, leave through rethrow even though create declares none.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import translation.TranslationBuildConfig;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a TranslationBuildConfig through its declared no-argument constructor. setAccessible makes that
 * constructor usable even if it is non-public.
 */
public class NoArgFactory {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static TranslationBuildConfig create() {
        try {
            Class[] parameterTypes;
            Constructor cons = cachedConstructor;
            // The Constructor is stored only after setAccessible succeeds, so a cached one never
            // needs that step again.
            if (cons == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.cWtAl4.".concat("kxLua4"));
                    parameterTypes = new Class[] {};
                    // A missing no-argument constructor raises NoSuchMethodException here, and the
                    // outer catch passes it on unchanged.
                    cons = cachedClass.getDeclaredConstructor(parameterTypes);
                    cons.setAccessible(true);
                    cachedConstructor = cons;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                Object ret = cons.newInstance();
                return (TranslationBuildConfig) ret;
            } catch (InvocationTargetException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            } catch (IllegalAccessException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, so the throwable keeps its real type.
        throw (T) thrown;
    }
}
