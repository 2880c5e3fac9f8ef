/*
 * Builds a FragmentLockHistoryListRefreshedBinding from an existing View by calling the class's
 * static bind(View) through reflection. The class and the Method are resolved the first time it is
 * called and kept in static fields, so later calls skip the lookup. Exceptions raised inside bind
 * are unwrapped, and the method declares Throwable so that they can reach the caller.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLockHistoryListRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockHistoryListBinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentLockHistoryListRefreshedBinding bindLockHistoryListBinding(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        // Lookup runs only while no Method is cached; a failed attempt leaves this null, so the
        // next call tries again.
        if (method == null) {
            try {
                Class[] clsArr = new Class[1];
                // A one-element parameter array, matching bind's single View parameter.
                clsArr[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLockHistoryListRefreshedBinding");
                // The binding class is both the class searched and the expected return type of
                // bind; setAccessible lets invoke reach a non-public bind.
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLockHistoryListRefreshedBinding"));
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Reports a class that cannot be found as an unchecked NoClassDefFoundError with
                // the same message.
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // The class object goes in as the receiver, which invoke ignores for a static method.
            return (FragmentLockHistoryListRefreshedBinding) method.invoke(cachedClass, new Object[]{view});
        } catch (InvocationTargetException oInvocationTargetException) {
            throw oInvocationTargetException.getCause();
        } catch (IllegalAccessException oIllegalAccessException) {
            throw oIllegalAccessException.getCause();
        }
    }
}
