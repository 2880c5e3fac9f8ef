/*
 * Reflectively calls with(String, String) on an existing LearnMoreAboutYourLockFragment and
 * returns the fragment it gives back. The first call resolves the class and method by name and
 * stores the Method statically. Both lookup errors and the target's own exceptions escape through
 * throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LearnMoreFragmentWithBridge {
    private static Method cachedMethod;
    private static Class targetClass;

    public static LearnMoreAboutYourLockFragment invokeWith(Object page, Object row, Object detail) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                // Both parameters resolve to String, so the lookup asks for two String parameters.
                Class param1 = FunctionDelegateComparator.classForName("java.lang.String");
                Class param2 = FunctionDelegateComparator.classForName("java.lang.String");
                Class result = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment");
                Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment");
                targetClass = target;
                method = ReflectUtil.findMethod(target, "with", new Class[]{param1, param2}, result);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // page is the receiver, and row and detail fill the first and second String slots in
            // that order. A non-String argument makes invoke throw IllegalArgumentException, which
            // passes through uncaught here.
            return (LearnMoreAboutYourLockFragment) method.invoke(page, row, detail);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
