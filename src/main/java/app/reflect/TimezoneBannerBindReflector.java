/*
 * Produces a LayoutTimezoneBannerBinding for an existing view by calling that class's bind method
 * reflectively. The first call resolves View and the binding class by name, has
 * ReflectUtil.findMethod find bind with one View parameter and the binding as return type, and
 * stores the class and Method in static fields. Later calls invoke the cached Method directly.
 * Because the cache check looks only at bindMethod, an interrupted lookup runs again next time.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutTimezoneBannerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up LayoutTimezoneBannerBinding.bind(View) by reflection,
caches it and invokes it.
*/
public class TimezoneBannerBindReflector {
    /**
     * Set just before bindMethod on the first lookup and read into a local on each call.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static LayoutTimezoneBannerBinding bindTimezoneBanner(Object view) throws Throwable {
        String className, methodName;
        Class[] params;
        Class result;
        Class clazz = TimezoneBannerBindReflector.bindingClass;
        Method method = TimezoneBannerBindReflector.bindMethod;
        
        // Null means no lookup has completed in this process.
        if(method == null) {
            try {
                className = "android.view.View";
                params = new Class[] { FunctionDelegateComparator.classForName(className) };
                
                className = "com.telmetia.leopard.databinding.LayoutTimezoneBannerBinding";
                // Used only as the return type passed to findMethod.
                result = FunctionDelegateComparator.classForName(className);
                
                className = "com.telmetia.leopard.databinding.LayoutTimezoneBannerBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                TimezoneBannerBindReflector.bindingClass = clazz;
                
                methodName = "bind";
                method = ReflectUtil.findMethod(clazz, methodName, params, result);
                // setAccessible lifts Java access checks, so bind can be invoked even if it is not
                // public.
                method.setAccessible(true);
                TimezoneBannerBindReflector.bindMethod = method;
            } catch (ClassNotFoundException e) {
                // Makes the checked ClassNotFoundException an Error and keeps its message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        try {
            Object[] args = new Object[] { view };
            // Method.invoke ignores the receiver for a static bind; the view goes in as the only
            // argument.
            return (LayoutTimezoneBannerBinding) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            // Passes on the exception bind itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Alias for bindTimezoneBanner using the same cache.
     */
    public static LayoutTimezoneBannerBinding bind(Object view) throws Throwable {
        return bindTimezoneBanner(view);
    }
}
