/*
 * Builds a FragmentLearnMoreAboutYourLockRefreshedBinding from an inflated View by calling the
 * class's static bind(View) through reflection. The class and Method are looked up the first time
 * and then reused from static fields. An exception thrown inside bind is unwrapped, and the method
 * declares Throwable so that exception can reach the caller.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLearnMoreAboutYourLockRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LearnMoreBinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentLearnMoreAboutYourLockRefreshedBinding bindLearnMoreBinding(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        // Lookup happens only while no Method is cached; an earlier failed lookup leaves this
        // null, so it runs again.
        if (method == null) {
            try {
                Class[] clsArr = new Class[1];
                clsArr[0] = FunctionDelegateComparator.classForName("android.view.View");
                // The class is cached at this point, before findMethod, so it can be set even when
                // the method lookup below throws.
                Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLearnMoreAboutYourLockRefreshedBinding");
                // The binding class serves both as the class searched and as the expected return
                // type; setAccessible permits invoking a non-public bind.
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLearnMoreAboutYourLockRefreshedBinding"));
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // The checked ClassNotFoundException becomes an unchecked Error that keeps its
                // message.
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            return (FragmentLearnMoreAboutYourLockRefreshedBinding) method.invoke(cachedClass, new Object[]{view});
        } catch (InvocationTargetException oInvocationTargetException) {
            // Passes on the exception that bind itself threw instead of the reflection wrapper.
            throw oInvocationTargetException.getCause();
        } catch (IllegalAccessException oIllegalAccessException) {
            throw oIllegalAccessException.getCause();
        }
    }
}
