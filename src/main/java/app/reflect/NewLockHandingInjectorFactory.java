/*
 * Constructs a NewLockHandingFragment_MembersInjector through its declared constructor that takes
 * two dagger.internal.Provider arguments. On the first call the constructor is resolved by name,
 * made accessible and cached statically. Failures propagate through throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_commission.NewLockHandingFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class NewLockHandingInjectorFactory {
    private static Constructor cachedConstructor;
    private static Class targetClass;

    public static NewLockHandingFragment_MembersInjector newMembersInjector(Object page, Object row) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockHandingFragment_MembersInjector");
                targetClass = target;
                // Both parameter types resolve to the same Provider class, so this matches only a
                // constructor with two Provider parameters.
                constructor = target.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider"));
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // page and row become the first and second Provider in that order. A value that is not
            // a Provider makes newInstance throw IllegalArgumentException.
            return (NewLockHandingFragment_MembersInjector) constructor.newInstance(page, row);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
