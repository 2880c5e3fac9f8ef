/*
 * Creates a FragmentHowToInstallBinding for a View that already exists by calling the class's
 * static bind(View) reflectively. The first call resolves the class and the method and stores them
 * in static fields, and each later call only invokes. Errors raised inside bind propagate as
 * themselves.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHowToInstallBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HowToInstallBinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentHowToInstallBinding bindHowToInstallBinding(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        // Resolution runs whenever cachedMethod is null, so a call that failed earlier is tried
        // again.
        if (method == null) {
            try {
                Class[] clsArr = new Class[1];
                clsArr[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHowToInstallBinding");
                // The return class is passed to the lookup as the expected result type of bind;
                // setAccessible lets invoke succeed on a method that is not public.
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHowToInstallBinding"));
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // A class that cannot be found becomes an unchecked NoClassDefFoundError carrying
                // the lookup's message.
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // The one view is wrapped in a one-element array to match bind's single parameter.
            return (FragmentHowToInstallBinding) method.invoke(cachedClass, new Object[]{view});
        } catch (InvocationTargetException oInvocationTargetException) {
            throw oInvocationTargetException.getCause();
        } catch (IllegalAccessException oIllegalAccessException) {
            throw oIllegalAccessException.getCause();
        }
    }
}
