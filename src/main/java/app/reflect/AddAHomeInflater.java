/*
 * Invokes the three-argument inflate(LayoutInflater, ViewGroup, boolean) method of
 * FragmentAddAHomeBinding through reflection and returns the binding it creates. The class and
 * Method are resolved by name once and then served from the static fields.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAddAHomeBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddAHomeInflater {
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static FragmentAddAHomeBinding inflateAddAHome(Object inflater, Object parent, boolean attachToRoot) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class clazz1 = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                Class clazz2 = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                // A primitive type literal, not a lookup, so the signature matches a boolean
                // parameter rather than Boolean.
                Class clazz3 = boolean.class;
                Class clazz4 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddAHomeBinding");
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddAHomeBinding");
                cachedClass = clazz;
                method = ReflectUtil.findMethod(clazz, "inflate", new Class[]{clazz1, clazz2, clazz3}, clazz4);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // attachToRoot is boxed because invoke takes an Object array, and invoke unboxes it
            // again for the primitive parameter; inflater and parent are handed through untyped,
            // so a wrong type only fails at invoke.
            return (FragmentAddAHomeBinding)method.invoke(clazz, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
