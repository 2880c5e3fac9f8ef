/*
 * Wraps an existing view in a ListDividerWhiteDark1Binding by invoking the binding's bind method
 * through reflection. The first call resolves View and the binding class by name, gets bind from
 * ReflectUtil.findMethod for that parameter and return type, and caches class and Method in static
 * fields. Later calls reuse them. A lookup that fails before bindMethod is assigned is simply
 * repeated on the next call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListDividerWhiteDark1Binding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up ListDividerWhiteDark1Binding.bind(View) by reflection,
caches it and invokes it.
*/
public class ListDividerWhiteDark1Binder {
    /**
     * Filled on the first lookup, before bindMethod, and reused afterwards.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static ListDividerWhiteDark1Binding bindListDividerWhiteDark1(Object view) throws Throwable {
        String className, methodName;
        Class[] params;
        Class result;
        Class clazz = ListDividerWhiteDark1Binder.bindingClass;
        Method method = ListDividerWhiteDark1Binder.bindMethod;
        
        // Non-null only after a lookup ran through to its end.
        if(method == null) {
            try {
                className = "android.view.View";
                params = new Class[] { FunctionDelegateComparator.classForName(className) };
                
                className = "com.telmetia.leopard.databinding.ListDividerWhiteDark1Binding";
                result = FunctionDelegateComparator.classForName(className);
                
                // Same name as result above; this copy is the class to search and the one cached.
                className = "com.telmetia.leopard.databinding.ListDividerWhiteDark1Binding";
                clazz = FunctionDelegateComparator.classForName(className);
                ListDividerWhiteDark1Binder.bindingClass = clazz;
                
                methodName = "bind";
                // Made accessible at once, so bind can be invoked even if it is not public.
                method = ReflectUtil.findMethod(clazz, methodName, params, result);
                method.setAccessible(true);
                ListDividerWhiteDark1Binder.bindMethod = method;
            } catch (ClassNotFoundException e) {
                // The checked ClassNotFoundException becomes an Error with the same message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        try {
            Object[] args = new Object[] { view };
            // The receiver is ignored for a static bind; the view fills the single View parameter.
            return (ListDividerWhiteDark1Binding) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            // Hands the caller the exception bind threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Alias forwarding to bindListDividerWhiteDark1.
     */
    public static ListDividerWhiteDark1Binding bind(Object view) throws Throwable {
        return bindListDividerWhiteDark1(view);
    }
}
