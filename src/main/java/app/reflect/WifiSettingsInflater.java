/*
 * Inflates a LayoutWifiSettingsPrefrenceRefreshedBinding by calling the binding's inflate method
 * through reflection with a LayoutInflater, a parent ViewGroup and an attach flag. The first call
 * resolves these types and the binding class by name, has ReflectUtil.findMethod locate inflate
 * with that signature and return type, and caches the class and Method in static fields. Every
 * later call invokes the cached Method. A missing class surfaces as NoClassDefFoundError, and a
 * failure inside inflate as its own exception.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutWifiSettingsPrefrenceRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up LayoutWifiSettingsPrefrenceRefreshedBinding.inflate(LayoutInflater,
ViewGroup, boolean) by reflection, caches it and invokes it.
*/
public class WifiSettingsInflater {
    /**
     * Shared cache; read into locals at the start of every call.
     */
    private static Class bindingClass;
    private static Method inflateMethod;

    public static LayoutWifiSettingsPrefrenceRefreshedBinding inflateWifiSettings(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        String className, methodName;
        Class[] params;
        Class result;
        Class clazz = WifiSettingsInflater.bindingClass;
        Method method = WifiSettingsInflater.inflateMethod;
        
        // Only this field decides whether the lookup runs, so a lookup cut short by an exception
        // is retried.
        if(method == null) {
            try {
                className = "android.view.LayoutInflater";
                Class param1 = FunctionDelegateComparator.classForName(className);

                className = "android.view.ViewGroup";
                Class param2 = FunctionDelegateComparator.classForName(className);

                // Primitive boolean, so the lookup matches inflate declared with boolean, not
                // Boolean.
                Class param3 = boolean.class;

                params = new Class[] {
                    param1,
                    param2,
                    param3
                };

                className = "com.telmetia.leopard.databinding.LayoutWifiSettingsPrefrenceRefreshedBinding";
                result = FunctionDelegateComparator.classForName(className);

                className = "com.telmetia.leopard.databinding.LayoutWifiSettingsPrefrenceRefreshedBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                WifiSettingsInflater.bindingClass = clazz;

                methodName = "inflate";
                // Searches clazz for inflate with the three parameter types and the binding class
                // as return type.
                method = ReflectUtil.findMethod(clazz, methodName, params, result);
                method.setAccessible(true);
                WifiSettingsInflater.inflateMethod = method;
            } catch (ClassNotFoundException e) {
                // Keeps the missing class name while turning the checked exception into an Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        try {
            // attachToParent is boxed into the array and unboxed again by Method.invoke.
            Object[] args = new Object[] {
                inflater,
                parent,
                attachToParent
            };
            // A static target ignores the receiver, so passing clazz does not affect the call.
            return (LayoutWifiSettingsPrefrenceRefreshedBinding) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside inflate.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Forwards unchanged, so both names share the cached Method.
     */
    public static LayoutWifiSettingsPrefrenceRefreshedBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        return inflateWifiSettings(inflater, parent, attachToParent);
    }
}
