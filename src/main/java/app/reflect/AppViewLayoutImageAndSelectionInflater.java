/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of
 * AppViewLayoutImageAndSelectionBinding through reflection and returns the binding it creates. The
 * Method is looked up once by name, parameter types and result class, made accessible and cached
 * in a static field. Exceptions from inside inflate reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AppViewLayoutImageAndSelectionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see AppViewLayoutImageAndSelectionBinding#inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean)
 */
public class AppViewLayoutImageAndSelectionInflater {
    private static Class bindingClass;
    /**
     * Caches the inflate Method despite the name. It is null until a lookup succeeds and is
     * written only after setAccessible, so a cached value never needs more setup.
     */
    private static Method bindMethod;

    public static AppViewLayoutImageAndSelectionBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                // Selects the primitive boolean parameter, not Boolean.
                parameterTypes[2] = Boolean.TYPE;
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AppViewLayoutImageAndSelectionBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AppViewLayoutImageAndSelectionBinding");
                method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, resultClass);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class becomes an Error and leaves the cache empty, so the next call
                // retries.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] arguments = new Object[3];
            arguments[0] = inflater;
            arguments[1] = parent;
            // Boxed for invoke, which unboxes it for the primitive parameter.
            arguments[2] = Boolean.valueOf(attachToParent);
            // Because inflate is static, invoke disregards the bindingClass receiver. Wrong
            // argument types produce an IllegalArgumentException that propagates.
            return (AppViewLayoutImageAndSelectionBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Passes on the exception raised inside inflate.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
