/*
 * Produces a LinkedLockListBinding for an existing view by calling the binding class's bind method
 * through reflection. The first call resolves the View and binding classes by name, has
 * ReflectUtil.findMethod locate bind with one View parameter and the binding as return type, and
 * stores the class and Method in static fields. Later calls go straight to invoke. Only the Method
 * field is tested, so a lookup that fails before it is stored runs again on the next call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LinkedLockListBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up LinkedLockListBinding.bind(View) by reflection,
caches it and invokes it.
*/
public class LinkedLockListBinder {
    /**
     * Shared by every call in the process; written during the first lookup, just before
     * bindMethod.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static LinkedLockListBinding bindLinkedLockList(Object view) throws Throwable {
        String className, methodName;
        Class[] params;
        Class result;
        Class clazz = LinkedLockListBinder.bindingClass;
        Method method = LinkedLockListBinder.bindMethod;
        
        // A non-null Method means a full lookup already finished, so clazz also holds the class
        // read from the field above.
        if(method == null) {
            try {
                className = "android.view.View";
                params = new Class[] { FunctionDelegateComparator.classForName(className) };
                
                className = "com.telmetia.leopard.databinding.LinkedLockListBinding";
                result = FunctionDelegateComparator.classForName(className);
                
                className = "com.telmetia.leopard.databinding.LinkedLockListBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                LinkedLockListBinder.bindingClass = clazz;
                
                methodName = "bind";
                method = ReflectUtil.findMethod(clazz, methodName, params, result);
                method.setAccessible(true);
                LinkedLockListBinder.bindMethod = method;
            } catch (ClassNotFoundException e) {
                // ClassNotFoundException is checked; rethrowing it as NoClassDefFoundError keeps
                // the missing name in the message while turning it into an Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        try {
            Object[] args = new Object[] { view };
            // Method.invoke ignores its receiver when the target is static, so clazz in that slot
            // has no effect there; the view travels in a one-element array matching the single
            // View parameter.
            return (LinkedLockListBinding) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown inside bind itself, so the caller sees it instead of
            // the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Alias that forwards unchanged and shares the same cached Method.
     */
    public static LinkedLockListBinding bind(Object view) throws Throwable {
        return bindLinkedLockList(view);
    }
}
