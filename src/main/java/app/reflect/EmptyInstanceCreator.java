/*
 * Builds a new DataEntry by calling, through reflection, the no-argument constructor of a class
 * resolved by name. The Constructor is looked up once, made accessible so that a non-public
 * constructor can be used, and cached statically. Any failure, checked or not, leaves through
 * sneakyThrow, so callers need no throws clause.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import core.data.DataEntry;

import app.loader.FunctionDelegateComparator;

public class EmptyInstanceCreator {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static DataEntry createInstance() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.wEpoy6.eMJUe0");
                    // getDeclaredConstructor finds a constructor of any access level. If there is
                    // no no-argument constructor it throws NoSuchMethodException, which escapes
                    // via sneakyThrow.
                    constructor = targetClass.getDeclaredConstructor(new Class[]{});
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast assumes the resolved class is a DataEntry. If it is not, a
                // ClassCastException is thrown here.
                return (DataEntry) constructor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
