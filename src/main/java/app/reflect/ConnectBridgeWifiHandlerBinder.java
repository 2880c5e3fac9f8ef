/*
 * Calls withFragmentHandler on a ConnectBridgeWithWifiFragment instance through reflection,
 * passing a FragmentHandler and returning the BaseFragment that method gives back. The Method is
 * resolved from class names on the first call and cached in a static field. The public
 * withFragmentHandler wrapper forwards to bindFragmentHandler with the same arguments, and
 * failures propagate through the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class ConnectBridgeWifiHandlerBinder {
    static private Class targetClass;
    static private Method cachedMethod;
    static public BaseFragment bindFragmentHandler(
            final Object target,
            final Object arg)
            throws Throwable
    {
        Class clsTarget = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler")};
                Class returnType = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment");
                method = ReflectUtil.findMethod(clsTarget, "withFragmentHandler", paramTypes, returnType);
                method.setAccessible(true);

                // Set last, so a lookup that throws leaves it null and the next call looks up
                // again.
                cachedMethod = method;
            }
            catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        // target must be a fragment instance and arg a FragmentHandler or null; the result is cast
        // to BaseFragment, matching the return type passed to the lookup.
        try { return (BaseFragment) method.invoke(target, arg);
        } catch (InvocationTargetException ex) { throw ex.getCause();
        } catch (IllegalAccessException ex) { throw ex.getCause();
        }
    }

    public static BaseFragment withFragmentHandler(Object target, Object arg) throws Throwable {
        return bindFragmentHandler(target, arg);
    }
}
