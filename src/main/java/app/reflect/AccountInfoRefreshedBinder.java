/*
 * Calls the bind(View) method of FragmentAccountInfoRefreshedBinding through reflection, resolving
 * the class and Method by name on the first call and reusing them from the two static fields
 * afterwards.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAccountInfoRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccountInfoRefreshedBinder {
    /**
     * Set before the method lookup, so after a failed lookup it may hold the class while
     * cachedMethod stays null and the next call retries.
     */
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static FragmentAccountInfoRefreshedBinding bindAccountInfoRefreshed(Object view) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class clazz1 = FunctionDelegateComparator.classForName("android.view.View");
                Class clazz2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAccountInfoRefreshedBinding");
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAccountInfoRefreshedBinding");
                cachedClass = clazz;
                method = ReflectUtil.findMethod(clazz, "bind", new Class[]{clazz1}, clazz2);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // The class object is passed as receiver, which invoke ignores for a static target;
            // view is handed through untyped.
            return (FragmentAccountInfoRefreshedBinding)method.invoke(clazz, new Object[]{view});
        } catch (InvocationTargetException invocationTargetException) {
            // Unwraps the exception raised inside bind so callers see the original error.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
