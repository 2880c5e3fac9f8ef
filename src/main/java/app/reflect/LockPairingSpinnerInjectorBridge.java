/*
 * Calls injectMembers(NewLockPairingSpinnerFragment) on the injector arg0 through reflection,
 * passing arg1 as the fragment. The declaring class is the fragment's MembersInjector. The Method
 * is resolved once, with void as its expected return type, and cached in static fields. Nothing is
 * returned, and exceptions from the lookup or the injector reach the caller unchanged via rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockPairingSpinnerInjectorBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static void injectMembers(Object arg0, Object arg1) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] psig = new Class[1] ;
                    psig[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockPairingSpinnerFragment");
                    // void.class as the return type makes the lookup match a method that returns
                    // nothing.
                    Class rsig = (void.class);
                    c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockPairingSpinnerFragment_MembersInjector");
                    m = ReflectUtil.findMethod(c, "injectMembers", psig, rsig);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                // invoke's null result for a void method is dropped. arg0 is the receiver and must
                // be an injector instance.
                m.invoke(arg0, new Object[]{arg1} );
                return;
            } catch (InvocationTargetException ex) {
                // The injector's own exception replaces the reflection wrapper.
                Throwable t = ex.getCause();
                throw(t);
            } catch (IllegalAccessException ex) {
                Throwable t = ex.getCause();
                throw(t);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
