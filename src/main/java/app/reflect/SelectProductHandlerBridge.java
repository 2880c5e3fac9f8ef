/*
 * Calls withFragmentHandler(FragmentHandler) on arg0 through reflection, passing arg1 as the
 * handler, and returns the result as a BaseFragment. The Method is declared on
 * NewLockSelectProductFragment and found by name, a one-type signature and a BaseFragment return
 * type. It is cached in static fields after the first call. Failures propagate through throws
 * Throwable, with target exceptions unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectProductHandlerBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static BaseFragment withFragmentHandler(Object arg0, Object arg1)
        throws Throwable
    {
        Class c = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                Class[] psig = new Class[1] ;
                psig[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler");
                // The lookup expects BaseFragment as the return type, not the subclass. The result
                // is therefore typed as BaseFragment.
                Class rsig = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment");
                m = ReflectUtil.findMethod(c, "withFragmentHandler", psig, rsig);
                m.setAccessible(true);
                targetMethod = m;
            }
            catch (ClassNotFoundException ex) {
                throw(new NoClassDefFoundError(ex.getMessage()));
            }
        }
        try {
            // arg0 is the receiver and arg1 is the single FragmentHandler argument.
            return ((BaseFragment) m.invoke(arg0, new Object[]{arg1}));
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
            throw(t);
        } catch (IllegalAccessException ex) {
            Throwable t = ex.getCause();
            throw(t);
        }
    }

}
