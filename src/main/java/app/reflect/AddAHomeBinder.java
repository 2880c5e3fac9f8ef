/*
 * Reflectively invokes bind(View) on FragmentAddAHomeBinding, caching the resolved class and
 * Method in static fields so the name lookups run only until one succeeds.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAddAHomeBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddAHomeBinder {
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static FragmentAddAHomeBinding bindAddAHome(Object view) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        // A null cachedMethod is the only trigger for a lookup; cachedClass alone is not checked.
        if (method == null) {
            try {
                Class clazz1 = FunctionDelegateComparator.classForName("android.view.View");
                Class clazz2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddAHomeBinding");
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddAHomeBinding");
                cachedClass = clazz;
                // clazz1 gives the single View parameter type and clazz2 the expected return type,
                // both passed to findMethod with the name bind.
                method = ReflectUtil.findMethod(clazz, "bind", new Class[]{clazz1}, clazz2);
                // setAccessible lets invoke reach the method even if it is not public.
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            return (FragmentAddAHomeBinding)method.invoke(clazz, new Object[]{view});
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows the cause so the caller sees bind's own exception.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
