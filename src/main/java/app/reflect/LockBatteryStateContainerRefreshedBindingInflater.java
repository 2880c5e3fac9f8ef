/*
 * Invokes LockBatteryStateContainerRefreshedBinding's inflate method reflectively, so callers pass
 * the inflater and parent as Objects. The class and Method are resolved once, on the first call,
 * stored in static fields, and reused afterwards.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockBatteryStateContainerRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockBatteryStateContainerRefreshedBindingInflater {
    private static Class cachedClass;
    
    /**
     * Its null check guards the lookup. It is written only after setAccessible, so a failed
     * attempt is retried on the next call.
     */
    private static Method cachedMethod;

    public static LockBatteryStateContainerRefreshedBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The three parameter types are LayoutInflater, ViewGroup, and the primitive
                // boolean named by Boolean.TYPE.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                    FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockBatteryStateContainerRefreshedBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockBatteryStateContainerRefreshedBinding"),
                    "inflate",
                    parameterTypes,
                    returnType
                );
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // attachToParent is boxed to Boolean for the argument array and unboxed by reflection
            // to match the boolean parameter.
            return (LockBatteryStateContainerRefreshedBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
