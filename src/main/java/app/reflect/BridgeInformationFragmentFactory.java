/*
 * Creates BridgeInformationFragment instances by reflectively calling its declared no-argument
 * constructor. The constructor is looked up and made accessible once, then reused from a static
 * field. Exceptions pass on through throws Throwable, and those raised inside the constructor are
 * unwrapped from InvocationTargetException.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class BridgeInformationFragmentFactory {

    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static BridgeInformationFragment newBridgeInformationFragment()
            throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                // getDeclaredConstructor finds a no-argument constructor of any visibility
                // declared by the class itself; setAccessible then allows a non-public one to be
                // called.
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return (BridgeInformationFragment) constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
