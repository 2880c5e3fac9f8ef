/*
 * Creates LocateBridgeFragment instances through the declared no-argument constructor, which is
 * resolved by class name and made accessible on the first call, then cached in a static field.
 * Exceptions propagate directly because the method declares throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LocateBridgeFragmentFactory {

    static private Class targetClass;
    static private Constructor cachedConstructor;

    static public LocateBridgeFragment createLocateBridgeFragment() throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            Class clsTarget;
            try {
                clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
                constructor = clsTarget.getDeclaredConstructor();
                constructor.setAccessible(true);
                // Stored last, so a failure in getDeclaredConstructor or setAccessible leaves the
                // cache null for a retry.
                cachedConstructor = constructor;

            }
            catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        // Any exception from the constructor is unwrapped from InvocationTargetException.
        try { return (LocateBridgeFragment) constructor.newInstance();
        } catch (InvocationTargetException ex) { throw ex.getCause();
        } catch (IllegalAccessException ex) { throw ex.getCause();
        }
    }

}
