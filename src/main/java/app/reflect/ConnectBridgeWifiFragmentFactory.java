/*
 * Builds ConnectBridgeWithWifiFragment instances through the class's declared no-argument
 * constructor, which is found by name, made accessible on first use, and then cached in a static
 * field. The second public method simply forwards to the first. Because it declares throws
 * Throwable, exceptions propagate without a rethrow helper.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ConnectBridgeWifiFragmentFactory {

    static private Class targetClass;
    static private Constructor cachedConstructor;

    static public ConnectBridgeWithWifiFragment createConnectBridgeWifiFragment() throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            Class clsTarget;
            try {
                clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment");
                constructor = clsTarget.getDeclaredConstructor();
                constructor.setAccessible(true);
                // Cached after setAccessible, so a lookup that fails leaves the cache null and the
                // next call retries it.
                cachedConstructor = constructor;
            }
            catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        // An exception from the constructor body is unwrapped from InvocationTargetException and
        // thrown as is.
        try { return (ConnectBridgeWithWifiFragment) constructor.newInstance();
        } catch (InvocationTargetException ex) { throw ex.getCause();
        } catch (IllegalAccessException ex) { throw ex.getCause();
        }
    }

    public static ConnectBridgeWithWifiFragment newConnectBridgeWithWifiFragment() throws Throwable {
        return createConnectBridgeWifiFragment();
    }
}
