/*
 * Creates a new FwLocation through its declared no-argument constructor, resolving the constructor
 * reflectively on the first call and reusing the cached one afterwards.
 */
package app.reflect;

import com.telmetia.leopard.model.factory.FwLocation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class FwLocationFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static FwLocation createFwLocation() throws Throwable {
        Constructor m = targetConstructor;
        if (m == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.factory.FwLocation");
                // getDeclaredConstructor with no types matches only a no-argument constructor and
                // throws NoSuchMethodException if there is none. That checked exception leaves
                // through the throws Throwable clause.
                m = targetClass.getDeclaredConstructor();
                m.setAccessible(true);
                targetConstructor = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] parameters = {
            };
            // An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException and is unwrapped below.
            return (FwLocation) m.newInstance(parameters);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
