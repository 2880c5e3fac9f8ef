/*
 * Calls ListDividerBlackBinding's bind method through reflection to wrap an existing divider view.
 * The first call resolves View and the binding class by name, locates bind through
 * ReflectUtil.findMethod with that parameter and return type, and stores class and Method in
 * static fields. Later calls reuse them. Only the Method field decides whether the lookup runs, so
 * a partial failure is retried on the next call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListDividerBlackBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up ListDividerBlackBinding.bind(View) by reflection,
caches it and invokes it.
*/
public class ListDividerBlackBinder {
    /**
     * Written during the first lookup, before bindMethod, and copied into a local on each call.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static ListDividerBlackBinding bindListDividerBlack(Object view) throws Throwable {
        String className, methodName;
        Class[] params;
        Class result;
        Class clazz = ListDividerBlackBinder.bindingClass;
        Method method = ListDividerBlackBinder.bindMethod;
        
        // Null means no lookup has finished yet.
        if(method == null) {
            try {
                className = "android.view.View";
                params = new Class[] { FunctionDelegateComparator.classForName(className) };
                
                className = "com.telmetia.leopard.databinding.ListDividerBlackBinding";
                result = FunctionDelegateComparator.classForName(className);
                
                className = "com.telmetia.leopard.databinding.ListDividerBlackBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                ListDividerBlackBinder.bindingClass = clazz;
                
                methodName = "bind";
                // Both the View parameter list and the binding return type must match for
                // findMethod to be asked for this exact bind.
                method = ReflectUtil.findMethod(clazz, methodName, params, result);
                method.setAccessible(true);
                ListDividerBlackBinder.bindMethod = method;
            } catch (ClassNotFoundException e) {
                // Converts the checked ClassNotFoundException into an Error and keeps its message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        try {
            Object[] args = new Object[] { view };
            // Passing clazz as receiver has no effect for a static bind; the view is the one
            // argument.
            return (ListDividerBlackBinding) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            // Surfaces the exception from inside bind.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Alias for bindListDividerBlack with the same cache.
     */
    public static ListDividerBlackBinding bind(Object view) throws Throwable {
        return bindListDividerBlack(view);
    }
}
