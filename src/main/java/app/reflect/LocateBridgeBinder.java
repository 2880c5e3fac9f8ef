/*
 * Creates a FragmentLocateBridgeBinding for a View that already exists by calling the class's
 * static bind(View) through reflection. The class and the Method are looked up on the first call,
 * stored in static fields, and reused after that. A failure inside bind is unwrapped so that the
 * caller sees bind's own exception.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLocateBridgeBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LocateBridgeBinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentLocateBridgeBinding bindLocateBridgeBinding(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        // Runs the lookup whenever nothing is cached, which includes retrying after an earlier
        // failure.
        if (method == null) {
            try {
                Class[] clsArr = new Class[1];
                clsArr[0] = FunctionDelegateComparator.classForName("android.view.View");
                // The class is cached before the method is found, so a failing findMethod can
                // leave it set while the method stays null.
                Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLocateBridgeBinding");
                // The return class lets the lookup confirm that bind yields the binding type;
                // setAccessible allows a non-public bind to be invoked.
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentLocateBridgeBinding"));
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // The checked lookup failure is converted into an unchecked Error with the same
                // message.
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            return (FragmentLocateBridgeBinding) method.invoke(cachedClass, new Object[]{view});
        } catch (InvocationTargetException oInvocationTargetException) {
            // Unwraps the exception thrown by bind.
            throw oInvocationTargetException.getCause();
        } catch (IllegalAccessException oIllegalAccessException) {
            throw oIllegalAccessException.getCause();
        }
    }
}
