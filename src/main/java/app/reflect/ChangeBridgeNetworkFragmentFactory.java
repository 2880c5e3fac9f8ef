/*
 * Builds ChangeBridgeNetworkFragment objects through its declared no-argument constructor, which
 * is found and made accessible on first use and then cached in a static field. A missing class
 * becomes NoClassDefFoundError, and an exception thrown inside the constructor reaches the caller
 * unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ChangeBridgeNetworkFragmentFactory {

    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static ChangeBridgeNetworkFragment newChangeBridgeNetworkFragment()
            throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment");
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // Each call makes a new instance; only the Constructor object is shared across calls.
            return (ChangeBridgeNetworkFragment) constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
