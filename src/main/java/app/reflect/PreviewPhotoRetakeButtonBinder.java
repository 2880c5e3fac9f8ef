/*
 * Invokes bind(View) on the FragmentPreviewPhotoRetakeButtonBinding class by reflection and
 * returns the resulting binding. The owner class and the Method are resolved by name on the first
 * call and kept in static fields. bind only forwards to bindView.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentPreviewPhotoRetakeButtonBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreviewPhotoRetakeButtonBinder {
    private static Class bindingClass;
    /**
     * Set only after a complete lookup, so a lookup that throws leaves it null and the next call
     * retries.
     */
    private static Method bindMethod;

    public static FragmentPreviewPhotoRetakeButtonBinding bindView(Object arg0) throws Throwable {
        final Class cachedClass = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPreviewPhotoRetakeButtonBinding");
                Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPreviewPhotoRetakeButtonBinding");
                bindingClass = ownerClass;
                method = ReflectUtil.findMethod(ownerClass, "bind", paramTypes, returnType);
                // setAccessible(true) lets invoke call the method without Java access checks.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] args = new Object[]{arg0};
            // The Class object is given as receiver, which Method.invoke ignores for a static
            // target.
            return (FragmentPreviewPhotoRetakeButtonBinding) method.invoke(bindingClass, args);
        } catch (InvocationTargetException e2) {
            // Exceptions from bind reach the caller unwrapped.
            throw e2.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    public static FragmentPreviewPhotoRetakeButtonBinding bind(Object arg0) throws Throwable {
        return bindView(arg0);
    }
}
