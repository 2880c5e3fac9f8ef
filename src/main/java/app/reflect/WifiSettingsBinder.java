/*
 * Binds an existing view to LayoutWifiSettingsPrefrenceRefreshedBinding by invoking that class's
 * bind method through reflection. The first call resolves View and the binding class by name,
 * obtains bind from ReflectUtil.findMethod with that parameter and return type, and keeps class
 * and Method in static fields. Later calls skip straight to invoke. If the lookup throws before
 * bindMethod is assigned, the cache stays empty and the next call tries again.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutWifiSettingsPrefrenceRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up LayoutWifiSettingsPrefrenceRefreshedBinding.bind(View) by reflection,
caches it and invokes it.
*/
public class WifiSettingsBinder {
    /**
     * Shared by every call; assigned during the first lookup, before bindMethod.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static LayoutWifiSettingsPrefrenceRefreshedBinding bindWifiSettings(Object view) throws Throwable {
        String className, methodName;
        Class[] params;
        Class result;
        Class clazz = WifiSettingsBinder.bindingClass;
        Method method = WifiSettingsBinder.bindMethod;
        
        // Non-null only after findMethod returned and setAccessible ran.
        if(method == null) {
            try {
                className = "android.view.View";
                params = new Class[] { FunctionDelegateComparator.classForName(className) };
                
                className = "com.telmetia.leopard.databinding.LayoutWifiSettingsPrefrenceRefreshedBinding";
                // result and clazz are loaded from the same name; result serves only as the
                // expected return type.
                result = FunctionDelegateComparator.classForName(className);
                
                className = "com.telmetia.leopard.databinding.LayoutWifiSettingsPrefrenceRefreshedBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                WifiSettingsBinder.bindingClass = clazz;
                
                methodName = "bind";
                // Asks for bind taking exactly one View and returning the binding class.
                method = ReflectUtil.findMethod(clazz, methodName, params, result);
                method.setAccessible(true);
                WifiSettingsBinder.bindMethod = method;
            } catch (ClassNotFoundException e) {
                // Converts the checked exception into an Error that keeps the missing name.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        try {
            Object[] args = new Object[] { view };
            // For a static bind the receiver is ignored, so clazz there has no effect; the view is
            // the single argument.
            return (LayoutWifiSettingsPrefrenceRefreshedBinding) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            // Surfaces the exception bind threw instead of the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Alias for bindWifiSettings that shares the cached Method.
     */
    public static LayoutWifiSettingsPrefrenceRefreshedBinding bind(Object view) throws Throwable {
        return bindWifiSettings(view);
    }
}
