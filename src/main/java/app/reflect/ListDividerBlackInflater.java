/*
 * Inflates a ListDividerBlackBinding by reflectively calling the binding class's inflate method
 * with a LayoutInflater, a parent ViewGroup and a boolean flag. The first call resolves those
 * types and the binding class by name, finds inflate through ReflectUtil.findMethod, and caches
 * the class and Method in static fields. Later calls invoke the cached Method directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListDividerBlackBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up ListDividerBlackBinding.inflate(LayoutInflater, ViewGroup, boolean)
by reflection, caches it and invokes it.
*/
public class ListDividerBlackInflater {
    /**
     * Null until one lookup finishes; read into locals at the start of every call.
     */
    private static Class bindingClass;
    private static Method inflateMethod;

    public static ListDividerBlackBinding inflateListDividerBlack(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        String className, methodName;
        Class[] params;
        Class result;
        Class clazz = ListDividerBlackInflater.bindingClass;
        Method method = ListDividerBlackInflater.inflateMethod;
        
        // Only this field is tested, so a lookup interrupted by an exception is simply redone next
        // time.
        if(method == null) {
            try {
                className = "android.view.LayoutInflater";
                Class param1 = FunctionDelegateComparator.classForName(className);

                className = "android.view.ViewGroup";
                Class param2 = FunctionDelegateComparator.classForName(className);

                // Primitive boolean.class, matching an inflate declared with boolean, not Boolean.
                Class param3 = boolean.class;

                params = new Class[] {
                    param1,
                    param2,
                    param3
                };

                className = "com.telmetia.leopard.databinding.ListDividerBlackBinding";
                result = FunctionDelegateComparator.classForName(className);

                className = "com.telmetia.leopard.databinding.ListDividerBlackBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                ListDividerBlackInflater.bindingClass = clazz;

                methodName = "inflate";
                // Searches clazz for inflate with the three parameter types and the binding class
                // as return type.
                method = ReflectUtil.findMethod(clazz, methodName, params, result);
                method.setAccessible(true);
                ListDividerBlackInflater.inflateMethod = method;
            } catch (ClassNotFoundException e) {
                // Turns the checked exception into an Error and keeps the missing class name in
                // the message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        try {
            // attachToParent is boxed into the array; Method.invoke unboxes it again for the
            // boolean parameter.
            Object[] args = new Object[] {
                inflater,
                parent,
                attachToParent
            };
            // A static target ignores the receiver, so passing clazz does not affect the call.
            return (ListDividerBlackBinding) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside inflate.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Forwards unchanged, sharing the cache.
     */
    public static ListDividerBlackBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        return inflateListDividerBlack(inflater, parent, attachToParent);
    }
}
