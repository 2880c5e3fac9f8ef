/*
 * Creates a FragmentNewBridgeEnterPinRefreshedBinding by calling the binding class's inflate
 * method reflectively with a layout inflater, a parent and an attach flag. The class and the
 * resolved method are stored in static fields after the first successful lookup. All errors
 * surface through the declared throws Throwable, and exceptions raised inside inflate are
 * unwrapped first.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewBridgeEnterPinRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewBridgeEnterPinInflater {
    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentNewBridgeEnterPinRefreshedBinding inflateNewBridgeEnterPin(Object inflater, Object parent,
                                                                                        boolean attachToParent) throws Throwable {
        Class clazz = bindingClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] types = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                                 FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeEnterPinRefreshedBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeEnterPinRefreshedBinding");
                // The return type is passed together with the name and the parameter types; the
                // resolved method is then made accessible before it is cached.
                method = ReflectUtil.findMethod(bindingClass, "inflate", types, returnType);
                method.setAccessible(true);
                // This is assigned only after setAccessible succeeds, so a cached method can
                // always be invoked without another accessibility change.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // For example, attachToParent = false is boxed to Boolean.FALSE and unboxed by invoke
            // for the boolean parameter.
            return (FragmentNewBridgeEnterPinRefreshedBinding) method.invoke(bindingClass, new Object[]{inflater, parent, attachToParent});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
