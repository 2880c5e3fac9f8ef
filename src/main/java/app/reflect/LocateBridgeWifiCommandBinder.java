/*
 * Calls withWifiCommand on a LocateBridgeFragment instance through reflection, passing a
 * WifiCommand and returning the LocateBridgeFragment result. The types are resolved by name once
 * and the Method is cached in a static field, so later calls skip the lookup.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class LocateBridgeWifiCommandBinder {

    static private Class targetClass;
    static private Method cachedMethod;
    static public LocateBridgeFragment bindWifiCommand(
            final Object target,
            final Object arg)
            throws Throwable
    {
        Class clsTarget = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.enums.WifiCommand")};
                Class returnType = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
                clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
                method = ReflectUtil.findMethod(clsTarget, "withWifiCommand", paramTypes, returnType);
                method.setAccessible(true);

                // Written last, so any failure earlier in the lookup leaves it null and the lookup
                // runs again next time.
                cachedMethod = method;
            }
            catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        // target must be a LocateBridgeFragment and arg a WifiCommand or null; the method's own
        // exceptions are unwrapped before being thrown.
        try { return (LocateBridgeFragment) method.invoke(target, arg);
        } catch (InvocationTargetException ex) { throw ex.getCause();
        } catch (IllegalAccessException ex) { throw ex.getCause();
        }
    }

}
