/*
 * Calls withFragmentHandler(FragmentHandler) on a LearnMoreAboutYourLockFragment through
 * reflection and returns the BaseFragment it yields. The method is located once by name, parameter
 * type and return type, then reused from a static field. Checked failures propagate through the
 * declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LearnMoreFragmentHandlerBridge {
    private static Method cachedMethod;
    private static Class targetClass;

    public static BaseFragment invokeWithFragmentHandler(Object page, Object row) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class param = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler");
                Class result = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment");
                targetClass = target;
                method = ReflectUtil.findMethod(target, "withFragmentHandler", new Class[]{param}, result);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class is reported as NoClassDefFoundError, carrying the lookup's
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // page is the fragment receiver and row is the FragmentHandler argument; the result is
            // cast to BaseFragment.
            return (BaseFragment) method.invoke(page, row);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
