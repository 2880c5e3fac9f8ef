/*
 * Passes a BasePresenter to setPresenter on a ConnectBridgeWithWifiFragment instance through
 * reflection. The parameter type and declaring class are resolved by name once, and the Method is
 * kept in a static field for later calls. Although only NoSuchMethodException is declared, every
 * Throwable caught here, including those from setPresenter itself, is rethrown unchanged by
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class ConnectBridgeWifiPresenterSetter {
    static private Class targetClass;
    static private Method cachedMethod;

    static public void setConnectBridgePresenter(
            final Object target,
            final Object arg)
            throws NoSuchMethodException
    {
        try {
            Class clsTarget = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter")};
                    clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment");
                    method = ReflectUtil.findMethod(clsTarget,
                            "setPresenter", paramTypes, Void.TYPE);
                    method.setAccessible(true);

                    // Cached only after setAccessible succeeds, so a failed lookup is retried on
                    // the next call rather than reusing a half-prepared Method.
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // arg must be a BasePresenter or null, otherwise invoke throws
                // IllegalArgumentException, which the outer catch rethrows as is.
                method.invoke(target, arg);

                return;
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }catch (Throwable t) { throw rethrow(t); }
    }

    // Throws any throwable without declaring it.
    static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
