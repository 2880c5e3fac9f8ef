/*
 * Builds a FragmentLinkedLocksRefreshedBinding from an existing View by invoking the class's
 * static bind(View) reflectively. The first call looks up the class and the method and caches them
 * in static fields, and later calls only invoke. An exception raised inside bind is unwrapped
 * before it is rethrown, so callers catch it by its own type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLinkedLocksRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LinkedLocksBinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentLinkedLocksRefreshedBinding bindLinkedLocksBinding(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        // While no Method is cached, each call runs the lookup again, including after an earlier
        // one failed.
        if (method == null) {
            try {
                Class[] clsArr = new Class[1];
                // bind is expected to take one View, so the parameter array has exactly one entry.
                clsArr[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLinkedLocksRefreshedBinding");
                // Searches the binding class for bind with that parameter list and the binding
                // class as its return type; setAccessible makes a non-public bind invocable.
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLinkedLocksRefreshedBinding"));
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class is rethrown as an unchecked NoClassDefFoundError that keeps the
                // original message.
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // Receives the class object as receiver, which invoke ignores for a static method.
            return (FragmentLinkedLocksRefreshedBinding) method.invoke(cachedClass, new Object[]{view});
        } catch (InvocationTargetException oInvocationTargetException) {
            throw oInvocationTargetException.getCause();
        } catch (IllegalAccessException oIllegalAccessException) {
            throw oIllegalAccessException.getCause();
        }
    }
}
