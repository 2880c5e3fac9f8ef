/*
 * Binds an existing view to FragmentAddAccessCodeUserRefreshedBinding by calling its bind(View)
 * method through reflection, with the class and Method cached in static fields after the first
 * lookup succeeds.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAddAccessCodeUserRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddAccessCodeUserBinder {
    private static Class cachedClass = null;

    /**
     * Null until a full lookup completes; every call before then repeats the class and method
     * resolution.
     */
    private static Method cachedMethod = null;

    public static FragmentAddAccessCodeUserRefreshedBinding bindAddAccessCodeUser(Object view) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class clazz1 = FunctionDelegateComparator.classForName("android.view.View");
                Class clazz2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddAccessCodeUserRefreshedBinding");
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddAccessCodeUserRefreshedBinding");
                cachedClass = clazz;
                method = ReflectUtil.findMethod(clazz, "bind", new Class[]{clazz1}, clazz2);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                // A missing class becomes a NoClassDefFoundError with the same message; the
                // original exception is not attached as cause.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            return (FragmentAddAccessCodeUserRefreshedBinding)method.invoke(clazz, new Object[]{view});
        } catch (InvocationTargetException invocationTargetException) {
            // Callers receive the exception thrown by bind itself, not the reflection wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
