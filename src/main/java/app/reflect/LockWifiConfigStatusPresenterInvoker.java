/*
 * Sets a presenter on a lock Wi-Fi config status fragment by reflectively calling its setPresenter
 * method, which takes a BasePresenter and returns nothing. The Method is found on the fragment
 * class on first use, made accessible and cached in a static field. Failures are not wrapped: the
 * method declares throws Throwable and passes on what setPresenter throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockWifiConfigStatusPresenterInvoker {
    /**
     * Fragment class found together with the cached method.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    public static void invokeSetPresenter(Object lockWifiConfigStatusFragment, Object basePresenter) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] params = new Class[1];
                // Matching uses BasePresenter as the parameter type, so an overload typed to a
                // presenter subclass would not be chosen.
                params[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter");
                // Void.TYPE makes the lookup accept only a method declared to return nothing.
                Class returnType = Void.TYPE;
                Class classLockWifiConfigStatusFragment = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                loadedClass = classLockWifiConfigStatusFragment;
                method = ReflectUtil.findMethod(classLockWifiConfigStatusFragment, "setPresenter", params, returnType);
                method.setAccessible(true);
                // Stays null until a lookup succeeds, so failed calls are retried on the next
                // call.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // invoke returns null for a void method, and that result is dropped.
            method.invoke(lockWifiConfigStatusFragment, basePresenter);
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside setPresenter in place of the wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
