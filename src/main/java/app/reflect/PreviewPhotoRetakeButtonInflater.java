/*
 * Reflectively calls inflate(LayoutInflater, ViewGroup, boolean) on the
 * FragmentPreviewPhotoRetakeButtonBinding class and returns the binding it creates. All parameter
 * and owner classes are resolved by name only while inflateMethod is null, and the cached Method
 * is reused afterwards.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentPreviewPhotoRetakeButtonBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreviewPhotoRetakeButtonInflater {
    private static Class bindingClass;
    /**
     * Assigned only after a full successful lookup, so any failure is retried on the next call.
     */
    private static Method inflateMethod;

    public static FragmentPreviewPhotoRetakeButtonBinding inflate(Object arg0, Object arg1, boolean arg2) throws Throwable {
        final Class cachedClass = bindingClass;
        Method method = inflateMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPreviewPhotoRetakeButtonBinding");
                Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPreviewPhotoRetakeButtonBinding");
                bindingClass = ownerClass;
                method = ReflectUtil.findMethod(ownerClass, "inflate", paramTypes, returnType);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                // An unresolved class name becomes NoClassDefFoundError carrying the original
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The boolean is boxed for invoke and unboxed again into the primitive third
            // parameter.
            Object[] args = new Object[]{arg0, arg1, Boolean.valueOf(arg2)};
            // bindingClass is the receiver, which invoke ignores when inflate is static.
            return (FragmentPreviewPhotoRetakeButtonBinding) method.invoke(bindingClass, args);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
