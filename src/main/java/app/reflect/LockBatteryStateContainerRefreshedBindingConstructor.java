/*
 * Constructs LockBatteryStateContainerRefreshedBinding by reflection through its declared
 * three-argument constructor. The constructor is found and opened on the first call, then cached
 * for reuse.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockBatteryStateContainerRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockBatteryStateContainerRefreshedBindingConstructor {
    private static Class cachedClass;
    
    private static Constructor cachedConstructor;

    public static LockBatteryStateContainerRefreshedBinding create(Object arg1, Object arg2, Object arg3) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockBatteryStateContainerRefreshedBinding");
                // Matches exactly LinearLayout, ImageView and TextView in that order; a missing
                // match raises NoSuchMethodException to the caller.
                constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.LinearLayout"), FunctionDelegateComparator.classForName("android.widget.ImageView"), FunctionDelegateComparator.classForName("android.widget.TextView"));
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Arguments go by position: arg1 is the LinearLayout, arg2 the ImageView, and arg3 the
            // TextView. A wrong type makes newInstance throw IllegalArgumentException.
            return (LockBatteryStateContainerRefreshedBinding) constructor.newInstance(arg1, arg2, arg3);
        } catch (InvocationTargetException e) {
            // Rethrows the exception from the constructor body, unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
