/*
 * Builds a NewLockPairingSpinnerFragment_MembersInjector by reflectively calling its declared
 * two-argument constructor, whose parameters are both Dagger Provider types. The Constructor is
 * found once, made accessible and cached in static fields. Checked exceptions propagate through
 * the throws Throwable clause instead of through a rethrow helper. create is an alias for
 * createInjector.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_commission.NewLockPairingSpinnerFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockPairingSpinnerInjectorFactory {

    private static Constructor targetConstructor;

    private static Class targetClass;

    public static NewLockPairingSpinnerFragment_MembersInjector createInjector(Object arg0, Object arg1)
        throws Throwable
    {
        Class c = targetClass;
        Constructor m = targetConstructor;
        if (m == null) {
            try {
                // The class is resolved first and the parameter types after it. A missing class at
                // either step becomes NoClassDefFoundError and leaves the cache empty.
                c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockPairingSpinnerFragment_MembersInjector");
                Class[] psig = new Class[2] ;
                psig[0] = FunctionDelegateComparator.classForName("dagger.internal.Provider");
                psig[1] = FunctionDelegateComparator.classForName("dagger.internal.Provider");
                // getDeclaredConstructor also finds non-public constructors, and setAccessible
                // below lets newInstance call them.
                m = c.getDeclaredConstructor(psig);
                m.setAccessible(true);
                targetConstructor = m;
            } catch (ClassNotFoundException ex) {
                throw(new NoClassDefFoundError(ex.getMessage()));
            }
        }
        try {
            // arg0 and arg1 fill the two Provider parameters in that order. Each call builds a
            // fresh injector.
            return ((NewLockPairingSpinnerFragment_MembersInjector) m.newInstance(new Object[] {arg0,arg1}));
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
            throw(t);
        } catch (IllegalAccessException ex) {
            Throwable t = ex.getCause();
            throw(t);
        }
    }

    public static NewLockPairingSpinnerFragment_MembersInjector create(Object arg0, Object arg1) throws Throwable {
        return createInjector(arg0, arg1);
    }
}
