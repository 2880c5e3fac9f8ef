/*
 * Inflates FragmentAddHomeSuggestionBinding by reflectively invoking its inflate(LayoutInflater,
 * ViewGroup, boolean) method. The first successful lookup fills the two static fields; afterwards
 * each call goes straight to invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAddHomeSuggestionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddHomeSuggestionInflater {
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static FragmentAddHomeSuggestionBinding inflateAddHomeSuggestion(Object inflater, Object parent, boolean attachToRoot) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        // Only a null cachedMethod triggers resolution, so a lookup that threw earlier is tried
        // again here.
        if (method == null) {
            try {
                Class clazz1 = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                Class clazz2 = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                // Primitive boolean.class, so the lookup matches a boolean parameter, not Boolean.
                Class clazz3 = boolean.class;
                Class clazz4 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddHomeSuggestionBinding");
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddHomeSuggestionBinding");
                cachedClass = clazz;
                method = ReflectUtil.findMethod(clazz, "inflate", new Class[]{clazz1, clazz2, clazz3}, clazz4);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // attachToRoot is boxed for the Object array and unboxed by invoke; parent is whatever
            // the caller passed, including null.
            return (FragmentAddHomeSuggestionBinding)method.invoke(clazz, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
        } catch (InvocationTargetException invocationTargetException) {
            // Surfaces the exception thrown by inflate itself instead of the reflection wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
