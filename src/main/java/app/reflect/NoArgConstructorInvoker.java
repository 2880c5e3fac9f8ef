/*
 * newInstance loads jKN5F4 by name on the first call, takes its declared no-parameter constructor,
 * makes it accessible and caches it; every later call only instantiates. Exceptions thrown inside
 * the constructor are unwrapped from InvocationTargetException, and the result is cast to
 * DefaultItemListImpl.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.fastadapter.utils.DefaultItemListImpl;

import app.loader.FunctionDelegateComparator;

/**
 * Creates DefaultItemListImpl through its declared no-argument constructor, cached after the first lookup.
 */
public class NoArgConstructorInvoker {
    private static Class targetClass;

    private static Constructor targetConstructor;

    public static DefaultItemListImpl newInstance() throws Throwable {
        Constructor target = targetConstructor;
        if (target == null) {
            try {
                target = (targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sPThq9.jKN5F4")).getDeclaredConstructor();
                // setAccessible lets a private or package-private constructor be used from here.
                target.setAccessible(true);
                targetConstructor = target;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (DefaultItemListImpl) target.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
