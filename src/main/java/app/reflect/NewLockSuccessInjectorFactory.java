/*
 * Creates a NewLockCommissioningSuccessFragment_MembersInjector through its declared two-Provider
 * constructor, which is resolved by reflection on the first call and cached in a static field.
 * create forwards to newMembersInjector, so both share the cache and the throws Throwable
 * contract.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_commission.NewLockCommissioningSuccessFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class NewLockSuccessInjectorFactory {
    private static Constructor cachedConstructor;
    private static Class targetClass;

    public static NewLockCommissioningSuccessFragment_MembersInjector newMembersInjector(Object page, Object row) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockCommissioningSuccessFragment_MembersInjector");
                targetClass = target;
                // Two identical Provider parameter types restrict the match to a constructor with
                // exactly those two parameters.
                constructor = target.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider"));
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // page and row are passed as the two Providers in order, and the result is cast to the
            // injector type.
            return (NewLockCommissioningSuccessFragment_MembersInjector) constructor.newInstance(page, row);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Uses the same constructor and arguments as newMembersInjector, under a factory-style name.
     */
    public static NewLockCommissioningSuccessFragment_MembersInjector create(Object page, Object row) throws Throwable {
        return newMembersInjector(page, row);
    }
}
