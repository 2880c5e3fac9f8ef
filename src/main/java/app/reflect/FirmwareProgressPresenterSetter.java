/*
 * Sets a presenter on a FirmwareUpdateProgressFragment by calling its setPresenter method, whose
 * one parameter is BasePresenter, through reflection. The method is looked up on the first call
 * and cached in a static field. Any error from the lookup or the call is rethrown with its
 * original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Setter for FirmwareUpdateProgressFragment presenter.
 */
public class FirmwareProgressPresenterSetter {

    private static Method setPresenterMethod;
    private static Class fragmentClass;

    public static void setPresenter(Object fragment, Object presenter) {
        try {
            Method method = setPresenterMethod;
            // This check is not synchronized, so concurrent first calls may repeat the lookup, and
            // each stores its own result.
            if (method == null) {
                try {
                    fragmentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment");
                    Class presenterClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter");
                    method = ReflectUtil.findMethod(fragmentClass, "setPresenter",
                        new Class[]{presenterClass}, void.class);
                    method.setAccessible(true);
                    setPresenterMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // fragment is the receiver and presenter the argument. An argument that is neither
                // a BasePresenter nor null makes invoke throw IllegalArgumentException.
                method.invoke(fragment, presenter);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the given throwable as is, even when it is a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
