/*
 * Builds a BaseFragment_MembersInjector through its constructor that takes a
 * dagger.internal.Provider, found reflectively on the first call and cached in targetConstructor.
 * Both public methods return an injector made the same way, and exceptions leave directly because
 * each method declares throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class BaseFragmentMembersInjectorFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static BaseFragment_MembersInjector createMembersInjector(Object object) throws Throwable {
        Constructor constructor = targetConstructor;
        if (constructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment_MembersInjector");
                // getDeclaredConstructor finds non-public constructors as well; setAccessible then
                // lets newInstance call one.
                constructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"));
                constructor.setAccessible(true);
                targetConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // object becomes the single Provider argument; an object of another type makes
            // newInstance throw IllegalArgumentException.
            return (BaseFragment_MembersInjector) constructor.newInstance(object);
        } catch (InvocationTargetException e) {
            // Rethrows what the constructor itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * An alias that shares the cached constructor with createMembersInjector.
     */
    public static BaseFragment_MembersInjector create(Object object) throws Throwable {
        return createMembersInjector(object);
    }
}
