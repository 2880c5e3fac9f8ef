/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of AdsBannerItemPageBinding
 * through reflection. The Method is resolved on the first call, made accessible and cached in a
 * static field. Every call after that only packs the three arguments and invokes it. An exception
 * from inside inflate reaches the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AdsBannerItemPageBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see AdsBannerItemPageBinding#inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean)
 */
public class AdsBannerItemPageInflater {
    private static Class bindingClass;
    /**
     * Caches the inflate Method. It stays null until a lookup succeeds and is assigned after
     * setAccessible.
     */
    private static Method bindMethod;

    public static AdsBannerItemPageBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                // The primitive boolean class, so the lookup finds a method taking boolean rather
                // than Boolean.
                parameterTypes[2] = Boolean.TYPE;
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AdsBannerItemPageBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AdsBannerItemPageBinding");
                method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, resultClass);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] arguments = new Object[3];
            arguments[0] = inflater;
            arguments[1] = parent;
            // invoke needs an Object, so the flag is boxed here and unboxed by invoke for the
            // primitive parameter.
            arguments[2] = Boolean.valueOf(attachToParent);
            // The receiver bindingClass is ignored because inflate is static. Wrong argument types
            // raise an IllegalArgumentException that propagates.
            return (AdsBannerItemPageBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Passes on the exception thrown inside inflate.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
