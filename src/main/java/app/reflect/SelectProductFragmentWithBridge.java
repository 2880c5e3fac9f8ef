/*
 * Calls the no-argument with() method on arg0 and returns the result cast to
 * NewLockSelectProductFragment. The method is looked up on that same class, with that type as its
 * expected return. The Method is cached in static fields after the first lookup. Exceptions from
 * the call are unwrapped and propagate through throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectProductFragmentWithBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static NewLockSelectProductFragment createWith(Object arg0)
        throws Throwable
    {
        Class c = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                 Class[] psig = new Class[0] ;
                // The return type and the declaring class are the same class, so the lookup
                // matches a with() that returns its own type.
                Class rsig = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment");
                c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment");
                m = ReflectUtil.findMethod(c, "with", psig, rsig);
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException ex) {
                throw(new NoClassDefFoundError(ex.getMessage()));
            }
        }
        try {
            // arg0 is the receiver. If the found method is static, invoke ignores it.
            return ((NewLockSelectProductFragment) m.invoke(arg0));
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
            throw(t);
        } catch (IllegalAccessException ex) {
            Throwable t = ex.getCause();
            throw(t);
        }
    }

}
