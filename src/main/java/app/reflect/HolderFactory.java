/*
 * Builds an object by reflectively calling a declared one-argument constructor of ayrxR6, whose
 * parameter type is vyqPS5. It passes param1 as that argument and casts the result to Materialize.
 * The Constructor is looked up once and reused.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialize.Materialize;

import app.loader.FunctionDelegateComparator;

/**
 * Creates Materialize instances through its declared constructor that takes a vyqPS5. The Constructor
 * is cached, not the instances.
 */
public class HolderFactory {
    private static Class clazz;
    private static Constructor constructor;

    public static Materialize createHolder(Object param1) throws Throwable {
        Constructor constructor = HolderFactory.constructor;
        if (constructor == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.fj4KT1.ayrxR6");
                // getDeclaredConstructor also finds non-public constructors. A
                // NoSuchMethodException from it is not caught here, so it reaches the caller
                // through the throws Throwable clause.
                constructor = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.fj4KT1.vyqPS5"));
                constructor.setAccessible(true);
                HolderFactory.constructor = constructor;

            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return (Materialize) constructor.newInstance(param1);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
