/*
 * Invokes withPairingPin with a String on a LocateBridgeFragment instance through reflection and
 * returns the LocateBridgeFragment it yields. The Method is resolved from names on first use and
 * cached in a static field. Failures propagate through the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class LocateBridgePairingPinBinder {
    static private Class targetClass;
    static private Method cachedMethod;
    static public LocateBridgeFragment bindPairingPin(
            final Object target,
            final Object arg)
            throws Throwable
    {
        Class clsTarget = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("java.lang.String")};
                // The return type and the declaring class are both LocateBridgeFragment, resolved
                // by two separate name lookups.
                Class returnType = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
                clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
                method = ReflectUtil.findMethod(clsTarget,"withPairingPin", paramTypes, returnType);
                method.setAccessible(true);

                // Cached only after setAccessible, so a lookup that throws is repeated on the next
                // call.
                cachedMethod = method;
            }
            catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        // arg must be a String or null; an exception from withPairingPin is unwrapped and thrown
        // directly.
        try { return (LocateBridgeFragment) method.invoke(target, arg);
        } catch (InvocationTargetException ex) { throw ex.getCause();
        } catch (IllegalAccessException ex) { throw ex.getCause();
        }
    }

}
