/*
 * Creates LayoutWifiSettingsPrefrenceRefreshedBinding instances by calling their declared
 * three-argument constructor through reflection. The first call loads the binding class and the
 * three view types by name, finds and opens the matching constructor, and caches it with the class
 * in static fields. Later calls forward root, b0 and b1 straight to newInstance, in the order of
 * the cached parameter list.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutWifiSettingsPrefrenceRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/*
Looks up the LayoutWifiSettingsPrefrenceRefreshedBinding constructor by
reflection, caches it and creates instances with it.
*/
public class WifiSettingsBindingFactory {
    /**
     * Shared across calls and set on the first lookup, along with constructor.
     */
    private static Class bindingClass;
    private static Constructor constructor;

    public static LayoutWifiSettingsPrefrenceRefreshedBinding newWifiSettings(Object root, Object b0, Object b1) throws Throwable {
        String className;
        Class[] params;
        Class clazz = WifiSettingsBindingFactory.bindingClass;
        Constructor ctor = WifiSettingsBindingFactory.constructor;

        // Stays null after a failed lookup, so the next call tries again.
        if(ctor == null) {
            try {
                className = "com.telmetia.leopard.databinding.LayoutWifiSettingsPrefrenceRefreshedBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                WifiSettingsBindingFactory.bindingClass = clazz;

                // The order is fixed as ConstraintLayout, AppCompatImageView, AppCompatTextView. A
                // constructor that differs in any position is not matched, and
                // NoSuchMethodException propagates.
                params = new Class[] {
                        FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                        FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatImageView"),
                        FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatTextView")
                };

                // Finds non-public constructors too; setAccessible on the next line permits
                // calling them.
                ctor = clazz.getDeclaredConstructor(params);
                ctor.setAccessible(true);
                WifiSettingsBindingFactory.constructor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // Each argument must be an instance of the type in the same position. Otherwise
            // newInstance throws IllegalArgumentException, which is not caught here.
            return (LayoutWifiSettingsPrefrenceRefreshedBinding) ctor.newInstance(root, b0, b1);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by the constructor body.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
