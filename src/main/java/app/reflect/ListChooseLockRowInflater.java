/*
 * Inflates a ListChooseLockRowRefreshedBinding through reflection by calling its inflate method
 * with a LayoutInflater, a parent ViewGroup and an attach flag. The first call resolves those
 * classes and the binding class by name, has ReflectUtil.findMethod find inflate with that
 * signature, and caches the class and Method in static fields. Every later call reuses them.
 * Failures surface as NoClassDefFoundError for a missing class, or as the exception inflate itself
 * threw.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListChooseLockRowRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up ListChooseLockRowRefreshedBinding.inflate(LayoutInflater, ViewGroup,
boolean) by reflection, caches it and invokes it.
*/
public class ListChooseLockRowInflater {
    /**
     * Shared cache; null until the first complete lookup.
     */
    private static Class bindingClass;
    private static Method inflateMethod;

    public static ListChooseLockRowRefreshedBinding inflateListChooseLockRow(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        String className, methodName;
        Class[] params;
        Class result;
        Class clazz = ListChooseLockRowInflater.bindingClass;
        Method method = ListChooseLockRowInflater.inflateMethod;
        
        // A lookup that throws before the assignment below leaves this null, so the next call
        // repeats it.
        if(method == null) {
            try {
                className = "android.view.LayoutInflater";
                Class param1 = FunctionDelegateComparator.classForName(className);

                className = "android.view.ViewGroup";
                Class param2 = FunctionDelegateComparator.classForName(className);

                // Primitive boolean, so only an inflate declared with boolean, not Boolean,
                // matches.
                Class param3 = boolean.class;

                params = new Class[] {
                    param1,
                    param2,
                    param3
                };

                className = "com.telmetia.leopard.databinding.ListChooseLockRowRefreshedBinding";
                result = FunctionDelegateComparator.classForName(className);

                className = "com.telmetia.leopard.databinding.ListChooseLockRowRefreshedBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                ListChooseLockRowInflater.bindingClass = clazz;

                methodName = "inflate";
                // The expected return type passed here is the same class as clazz, loaded again
                // from the same name.
                method = ReflectUtil.findMethod(clazz, methodName, params, result);
                method.setAccessible(true);
                ListChooseLockRowInflater.inflateMethod = method;
            } catch (ClassNotFoundException e) {
                // Keeps the missing class name while changing the checked exception into an Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        try {
            // The boolean is boxed into the array and unboxed by Method.invoke for the primitive
            // parameter.
            Object[] args = new Object[] {
                inflater,
                parent,
                attachToParent
            };
            // For a static inflate the receiver is ignored, so clazz in that slot has no effect.
            return (ListChooseLockRowRefreshedBinding) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            // Gives the caller the exception inflate threw instead of the wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Forwards unchanged and shares the cached Method.
     */
    public static ListChooseLockRowRefreshedBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        return inflateListChooseLockRow(inflater, parent, attachToParent);
    }
}
