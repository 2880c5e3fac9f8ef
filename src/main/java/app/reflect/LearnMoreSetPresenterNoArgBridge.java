/*
 * Calls the zero-argument setPresenter on a LearnMoreAboutYourLockFragment through a reflective
 * Method cached statically. The lookup runs only until the cache is set, and errors propagate
 * through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LearnMoreSetPresenterNoArgBridge {
    private static Method cachedMethod;
    private static Class targetClass;

    public static void invokeSetPresenterNoArg(Object page) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class result = Void.TYPE;
                Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment");
                targetClass = target;
                // An empty parameter array picks the no-argument overload rather than
                // setPresenter(BasePresenter).
                method = ReflectUtil.findMethod(target, "setPresenter", new Class[0], result);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Calling invoke with only a receiver passes an empty argument list.
            method.invoke(page);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
