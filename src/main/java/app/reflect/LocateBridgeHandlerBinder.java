/*
 * Calls withFragmentHandler on a LocateBridgeFragment instance through reflection, passing a
 * FragmentHandler and returning the BaseFragment result. The parameter type, return type and class
 * are resolved by name on the first call, and the Method is cached in a static field. Errors
 * propagate through the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class LocateBridgeHandlerBinder {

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
                clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment");
                method = ReflectUtil.findMethod(clsTarget, "withFragmentHandler", paramTypes, returnType);
                method.setAccessible(true);

                // Written after setAccessible, so only a fully prepared Method is reused and a
                // failed lookup is retried.
                cachedMethod = method;
            }
            catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        // target must be a LocateBridgeFragment and arg a FragmentHandler or null; the cause of an
        // InvocationTargetException is thrown instead of the wrapper.
        try { return (BaseFragment) method.invoke(target, arg);
        } catch (InvocationTargetException ex) { throw ex.getCause();
        } catch (IllegalAccessException ex) { throw ex.getCause();
        }
    }

}
