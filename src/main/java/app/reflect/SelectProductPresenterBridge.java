/*
 * Calls setPresenter(BasePresenter) on arg0 through reflection, passing arg1. The Method is
 * declared on NewLockSelectProductFragment, resolved once and kept in static fields. Nothing is
 * returned. Exceptions from the target are unwrapped and propagate through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectProductPresenterBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static void setPresenter(Object arg0, Object arg1)
        throws Throwable
    {
        Class c = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                Class[] psig = new Class[1] ;
                // The declared parameter type is BasePresenter, so invoke accepts arg1 when it is
                // an instance of that type or a subclass.
                psig[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter");
                Class rsig = (void.class);
                c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment");
                m = ReflectUtil.findMethod(c, "setPresenter", psig, rsig);
                m.setAccessible(true);
                targetMethod = m;
            }
            catch (ClassNotFoundException ex) {
                throw(new NoClassDefFoundError(ex.getMessage()));
            }
        }
        try {
            // The target is void, so invoke's null result is discarded.
            m.invoke(arg0, new Object[]{arg1} );
            return;
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
            throw(t);
        } catch (IllegalAccessException ex) {
            Throwable t = ex.getCause();
            throw(t);
        }
    }

}
