/*
 * Creates a ConfigureLockListItem binding by calling its inflate(LayoutInflater, ViewGroup,
 * boolean) through reflection. The first call loads the binding class and finds inflate by name,
 * the three parameter types and the binding return type. It opens the method and caches it, so
 * later calls only invoke. The caller's inflater and parent pass through untyped, and exceptions
 * from inflate are rethrown as their cause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ConfigureLockListItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ConfigureLockListItemInflateBridge {
    /**
     * Shared static cache; concurrent first calls may each run the lookup, and the last to finish
     * leaves its Method here.
     */
    private static Method inflateMethod;

    private static Class bindingClass;

    public static ConfigureLockListItemBinding inflateConfigureLockListItem(Object inflater,
            Object parent, boolean attachToParent) throws Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = inflateMethod;
        if (loadedMethod == null) {
            try {
                // Parameter order must match inflate exactly: inflater, parent and then a
                // primitive boolean.
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),FunctionDelegateComparator.classForName("android.view.ViewGroup"),boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ConfigureLockListItemBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ConfigureLockListItemBinding");
                loadedMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                inflateMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                // Reports a class that could not be loaded as an Error carrying the same message.
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // The boxed attachToParent is unboxed by Method.invoke; arguments of the wrong runtime
            // type make invoke throw IllegalArgumentException instead of reaching inflate.
            return (ConfigureLockListItemBinding) loadedMethod.invoke(bindingClass,inflater,parent,attachToParent);
        } catch (InvocationTargetException iEx) {
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
