/*
 * Creates a NewLockSelectProductFragment through its declared no-argument constructor. On the
 * first call the constructor is found reflectively, made accessible and cached. Later calls reuse
 * the cached Constructor. A missing class becomes NoClassDefFoundError, and exceptions thrown by
 * the constructor are unwrapped and propagate through throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SelectProductFragmentFactory {

    private static Constructor targetConstructor;

    private static Class targetClass;

    public static NewLockSelectProductFragment createFragment()
        throws Throwable
    {
        Class c = targetClass;
        Constructor m = targetConstructor;
        if (m == null) {
            try {
                c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment");
                // An empty array selects the no-argument constructor, whether or not it is public.
                m = c.getDeclaredConstructor(new Class[0] );
                m.setAccessible(true);
                targetConstructor = m;
            }
            catch (ClassNotFoundException ex) {
                throw(new NoClassDefFoundError(ex.getMessage()));
            }
        }
        try {
            // Each call returns a new instance, because only the Constructor is cached.
            return ((NewLockSelectProductFragment) m.newInstance(new Object[0] ));
        }
        catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
            throw(t);
        }
        catch (IllegalAccessException ex) {
            Throwable t = ex.getCause();
            throw(t);
        }
    }

}
