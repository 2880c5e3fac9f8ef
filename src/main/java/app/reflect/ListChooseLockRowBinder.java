/*
 * Wraps an existing row view in a ListChooseLockRowRefreshedBinding by invoking that class's bind
 * method through reflection. On the first call, the View parameter type and the binding class are
 * resolved by name, ReflectUtil.findMethod is asked for bind with that parameter and return type,
 * and the results are kept in static fields. Later calls skip the lookup. Because only bindMethod
 * is checked, a failure before it is assigned makes the next call try again.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListChooseLockRowRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up ListChooseLockRowRefreshedBinding.bind(View) by reflection,
caches it and invokes it.
*/
public class ListChooseLockRowBinder {
    /**
     * Set on the first lookup and read into a local on every call.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static ListChooseLockRowRefreshedBinding bindListChooseLockRow(Object view) throws Throwable {
        String className, methodName;
        Class[] params;
        Class result;
        Class clazz = ListChooseLockRowBinder.bindingClass;
        Method method = ListChooseLockRowBinder.bindMethod;
        
        if(method == null) {
            try {
                className = "android.view.View";
                params = new Class[] { FunctionDelegateComparator.classForName(className) };
                
                // result and clazz come from the same name. result is passed to findMethod as the
                // expected return type, and clazz as the class to search.
                className = "com.telmetia.leopard.databinding.ListChooseLockRowRefreshedBinding";
                result = FunctionDelegateComparator.classForName(className);
                
                className = "com.telmetia.leopard.databinding.ListChooseLockRowRefreshedBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                ListChooseLockRowBinder.bindingClass = clazz;
                
                methodName = "bind";
                method = ReflectUtil.findMethod(clazz, methodName, params, result);
                // Lifts Java access checks so the call also works when bind is not public.
                method.setAccessible(true);
                ListChooseLockRowBinder.bindMethod = method;
            } catch (ClassNotFoundException e) {
                // Turns the checked ClassNotFoundException into an Error that still carries the
                // class name.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        try {
            Object[] args = new Object[] { view };
            // The receiver slot is ignored for a static target; the single view fills the one View
            // parameter.
            return (ListChooseLockRowRefreshedBinding) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            // Surfaces the exception bind itself threw, not the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Alias for bindListChooseLockRow, using the same cache.
     */
    public static ListChooseLockRowRefreshedBinding bind(Object view) throws Throwable {
        return bindListChooseLockRow(view);
    }
}
