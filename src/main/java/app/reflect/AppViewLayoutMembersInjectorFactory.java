/*
 * Builds an AppViewLayoutDialogFragment_MembersInjector by calling its constructor that takes a
 * dagger.internal.Provider. The constructor is found reflectively on the first call and cached in
 * targetConstructor. Because the method declares throws Throwable, exceptions leave directly,
 * without a rethrow helper.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.dialogs.AppViewLayoutDialogFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AppViewLayoutMembersInjectorFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static AppViewLayoutDialogFragment_MembersInjector createMembersInjector(Object object) throws Throwable {
        Constructor constructor = targetConstructor;
        if (constructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.dialogs.AppViewLayoutDialogFragment_MembersInjector");
                // getDeclaredConstructor also finds non-public constructors; the setAccessible
                // call that follows lets newInstance use one.
                constructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"));
                constructor.setAccessible(true);
                targetConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // object becomes the sole Provider argument; an object of another type makes
            // newInstance throw IllegalArgumentException.
            return (AppViewLayoutDialogFragment_MembersInjector) constructor.newInstance(object);
        } catch (InvocationTargetException e) {
            // Rethrows the exception the constructor itself raised, unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
