/*
 * Builds a new LearnMoreAboutYourLockFragment through its declared no-argument constructor, which
 * is found by reflection and cached statically after the first call. Unlike the sneakyThrow
 * bridges, this method declares throws Throwable, so callers must handle failures themselves.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LearnMoreFragmentCreator {
    private static Constructor cachedConstructor;
    private static Class targetClass;

    public static LearnMoreAboutYourLockFragment newLearnMoreFragment() throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment");
                targetClass = target;
                // getDeclaredConstructor finds a constructor of any access level, and
                // setAccessible below lets a non-public one be used.
                constructor = target.getDeclaredConstructor();
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (LearnMoreAboutYourLockFragment) constructor.newInstance();
        } catch (InvocationTargetException e) {
            // The constructor's own exception is rethrown in place of the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
