/*
 * Sets a presenter on a HistoryFilterFragment by calling setPresenter, which has one BasePresenter
 * parameter, through reflection. The lookup happens on the first call, and its Method is kept in a
 * static field for later calls. Errors from the lookup or the invocation, checked or not, reach
 * the caller with their own type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryFilterPresenterSetter {

    private static Method setPresenterMethod;
    private static Class filterFragmentClass;

    /**
     * NoSuchMethodException is declared, yet any throwable can escape, because rethrow hides
     * checked types from the compiler.
     */
    public static void setPresenter(Object fragment, Object presenter) throws NoSuchMethodException {
        try {
            Method method = setPresenterMethod;
            if (method == null) {
                try {
                    filterFragmentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment");
                    Class presenterClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter");

                    method = ReflectUtil.findMethod(filterFragmentClass, "setPresenter",
                        new Class[]{presenterClass}, void.class);
                    method.setAccessible(true);
                    setPresenterMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke returns null for a void method, and that result is ignored here.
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
