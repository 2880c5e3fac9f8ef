/*
 * Calls withWebBridge on a LocateBridgeFragment instance through reflection, passing a WebBridge
 * and returning the LocateBridgeFragment result. The first call resolves the parameter, return and
 * declaring types by name and caches the Method in a static field.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class LocateBridgeWebBridgeBinder {

    static private Class targetClass;
    static private Method cachedMethod;
    static public LocateBridgeFragment bindWebBridge(
            final Object target,
            final Object arg)
            throws Throwable
    {
        Class clsTarget = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.WebBridge")};
                Class returnType = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
                clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
                method = ReflectUtil.findMethod(clsTarget,"withWebBridge", paramTypes, returnType);
                method.setAccessible(true);

                // Set only after setAccessible succeeds, so a lookup that throws leaves the cache
                // empty and the next call repeats it.
                cachedMethod = method;
            }
            catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        // arg must be a WebBridge or null; exceptions from withWebBridge reach the caller
        // unwrapped through the declared throws Throwable.
        try { return (LocateBridgeFragment) method.invoke(target, arg);
        } catch (InvocationTargetException ex) { throw ex.getCause();
        } catch (IllegalAccessException ex) { throw ex.getCause();
        }
    }

}
