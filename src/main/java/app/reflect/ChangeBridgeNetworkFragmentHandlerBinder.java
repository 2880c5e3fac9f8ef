/*
 * Reflectively calls withFragmentHandler(FragmentHandler) on a ChangeBridgeNetworkFragment and
 * returns the value as BaseFragment, the return type the lookup expects. The three classes
 * involved are loaded by name on first use only; after that, the cached Method is invoked
 * directly.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangeBridgeNetworkFragmentHandlerBinder {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static BaseFragment withFragmentHandler(Object changeBridgeNetworkFragment, Object fragmentHandler)
            throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler")};

                // The return type searched for is BaseFragment, not ChangeBridgeNetworkFragment,
                // so the cast below is to that broader type.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");

                clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment");
                method = ReflectUtil.findMethod(clazz, "withFragmentHandler",paramTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // fragmentHandler must be a FragmentHandler or null at run time; anything else makes
            // invoke throw IllegalArgumentException.
            return (BaseFragment) method.invoke(changeBridgeNetworkFragment, fragmentHandler);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
