/*
 * Inflates a ListDividerWhiteDark1Binding by calling its inflate method through reflection with a
 * LayoutInflater, a parent ViewGroup and an attach flag. On the first call, the three parameter
 * types and the binding class are resolved by name, ReflectUtil.findMethod locates inflate, and
 * the class and Method are cached in static fields. Later calls only invoke the cached Method.
 * Errors reach the caller either as NoClassDefFoundError or as the exception inflate raised.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListDividerWhiteDark1Binding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up ListDividerWhiteDark1Binding.inflate(LayoutInflater, ViewGroup,
boolean) by reflection, caches it and invokes it.
*/
public class ListDividerWhiteDark1Inflater {
    /**
     * Shared cache; null until a full lookup has run.
     */
    private static Class bindingClass;
    private static Method inflateMethod;

    public static ListDividerWhiteDark1Binding inflateListDividerWhiteDark1(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        String className, methodName;
        Class[] params;
        Class result;
        Class clazz = ListDividerWhiteDark1Inflater.bindingClass;
        Method method = ListDividerWhiteDark1Inflater.inflateMethod;
        
        // Only this field gates the lookup, so an exception partway through is retried next call.
        if(method == null) {
            try {
                className = "android.view.LayoutInflater";
                Class param1 = FunctionDelegateComparator.classForName(className);

                className = "android.view.ViewGroup";
                Class param2 = FunctionDelegateComparator.classForName(className);

                // The primitive type is needed for a match against inflate's boolean parameter;
                // Boolean.class would not match.
                Class param3 = boolean.class;

                params = new Class[] {
                    param1,
                    param2,
                    param3
                };

                className = "com.telmetia.leopard.databinding.ListDividerWhiteDark1Binding";
                result = FunctionDelegateComparator.classForName(className);

                className = "com.telmetia.leopard.databinding.ListDividerWhiteDark1Binding";
                clazz = FunctionDelegateComparator.classForName(className);
                ListDividerWhiteDark1Inflater.bindingClass = clazz;

                methodName = "inflate";
                // The last argument is the binding class as the required return type.
                method = ReflectUtil.findMethod(clazz, methodName, params, result);
                method.setAccessible(true);
                ListDividerWhiteDark1Inflater.inflateMethod = method;
            } catch (ClassNotFoundException e) {
                // Keeps the class name while turning the checked exception into an Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        try {
            // The boolean is boxed here and unboxed by Method.invoke for the primitive parameter.
            Object[] args = new Object[] {
                inflater,
                parent,
                attachToParent
            };
            // For a static target the receiver is ignored, so clazz in that slot has no effect.
            return (ListDividerWhiteDark1Binding) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            // Rethrows the exception from inside inflate instead of the wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Forwards unchanged, sharing the cached Method.
     */
    public static ListDividerWhiteDark1Binding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        return inflateListDividerWhiteDark1(inflater, parent, attachToParent);
    }
}
