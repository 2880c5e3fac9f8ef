/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of AdsBannerContainerBinding
 * through reflection and returns the binding it creates. The Method is found once by name,
 * parameter types and result class, made accessible and cached in a static field. Exceptions from
 * inside inflate reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AdsBannerContainerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see AdsBannerContainerBinding#inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean)
 */
public class AdsBannerContainerInflater {
    private static Class bindingClass;
    /**
     * Holds the inflate Method despite its name. It is null until the first lookup succeeds and is
     * set only after setAccessible.
     */
    private static Method bindMethod;

    public static AdsBannerContainerBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                // Boolean.TYPE is the primitive boolean class, so the lookup matches a boolean
                // parameter, not a Boolean one.
                parameterTypes[2] = Boolean.TYPE;
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AdsBannerContainerBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AdsBannerContainerBinding");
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
            // Boxed because invoke takes Objects, and invoke unboxes it again for the primitive
            // parameter.
            arguments[2] = Boolean.valueOf(attachToParent);
            // bindingClass is ignored as the receiver because inflate is static. Arguments of the
            // wrong type cause an IllegalArgumentException that is not caught here.
            return (AdsBannerContainerBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Passes on the exception thrown inside inflate itself.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
