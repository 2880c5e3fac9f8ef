/*
 * Builds a ModelAdapter by reflectively calling a declared one-parameter constructor on a class
 * loaded by name, with the parameter type also loaded by name. The Constructor is found and made
 * accessible on the first call and reused after that. newInstanceWith declares throws Throwable,
 * so the constructor's own exception arrives unwrapped.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.loader.FunctionDelegateComparator;

/**
 * Creates ModelAdapter through its constructor that takes one x5HJV8, cached after the first lookup.
 */
public class ItemConstructorInvoker {
    private static Class targetClass;

    private static Constructor targetConstructor;

    public static ModelAdapter newInstanceWith(Object arg) throws Throwable {
        Constructor target = targetConstructor;
        if (target == null) {
            try {
                target = (targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.i0iTW0.tCGeU6")).getDeclaredConstructor(FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.x5HJV8"));
                target.setAccessible(true);
                targetConstructor = target;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The new object is cast to ModelAdapter; an object of another class gives
            // ClassCastException.
            return (ModelAdapter) target.newInstance(arg);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
