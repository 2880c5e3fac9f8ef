/*
 * Invokes the one-argument setPresenter(BasePresenter) on a LearnMoreAboutYourLockFragment by
 * reflection. The Method is found once and kept in a static field, while a separate class covers
 * the no-argument setPresenter.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LearnMoreSetPresenterBridge {
    private static Method cachedMethod;
    private static Class targetClass;

    public static void invokeSetPresenter(Object page, Object row) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class param = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter");
                Class result = Void.TYPE;
                Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment");
                targetClass = target;
                // The single BasePresenter parameter type tells this overload apart from the
                // zero-argument one.
                method = ReflectUtil.findMethod(target, "setPresenter", new Class[]{param}, result);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // page receives the call and row is passed as the presenter; the void result is
            // discarded.
            method.invoke(page, row);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
