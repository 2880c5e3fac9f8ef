/*
 * Inflates the DPS notification setting binding by reflectively calling its
 * inflate(LayoutInflater, ViewGroup, boolean) method. The class and method are resolved by name on
 * the first call and cached in static fields, and later calls reuse them. Everything runs inside
 * one catch-all block that rethrows through sneakyThrow. Because of that, inflate declares no
 * checked exceptions, yet callers still receive the original throwable, whether checked or not.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DpsNotificationSettingInflater {
    private static Class bindingClass;
    private static Method inflateMethod;

    public static com.telmetia.leopard.databinding.FragmentDpsNotificationSettingBinding inflate(Object p0, Object p1, boolean p2) {
        try {
            // This local hides the static field of the same name, so the code refers to the cache
            // through the class name wherever the field is meant.
            Class bindingClass = DpsNotificationSettingInflater.bindingClass;
            Method method = DpsNotificationSettingInflater.inflateMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[3];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("android" +
                            "." + "view" + "." + "LayoutInflater");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("android" + "." + "view"
                            + "." + "ViewGroup");
                    // Boolean.TYPE is the primitive boolean class, so the match requires a
                    // parameter declared as boolean.
                    parameterTypes[2] = Boolean.TYPE;
                    Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia"
                            + "." + "leopard" + "." + "databinding" + "." + "FragmentDpsNotificationSettingBinding");
                    // Written before findMethod because the search below reads this field.
                    DpsNotificationSettingInflater.bindingClass = FunctionDelegateComparator.classForName
                            ("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." +
                                    "FragmentDpsNotificationSettingBinding");
                    method = ReflectUtil.findMethod(DpsNotificationSettingInflater.bindingClass, "inflate",
                            parameterTypes, returnType);
                    method.setAccessible(true);
                    // Cached last, so a failure in any earlier step leaves it null and the next
                    // call repeats the lookup.
                    DpsNotificationSettingInflater.inflateMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // The attach flag is boxed into the array and unboxed by invoke; the receiver
                // argument is ignored for a static method.
                return (com.telmetia.leopard.databinding.FragmentDpsNotificationSettingBinding) method.invoke(DpsNotificationSettingInflater.bindingClass, new Object[]{p0, p1, p2});
            } catch (InvocationTargetException invocationTargetException) {
                // Unwraps the reflective wrapper to the exception inflate itself threw, which the
                // outer catch then passes on unchanged.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (java.lang.Throwable t) {throw sneakyThrow(t);}
    }


    /**
     * The type parameter is erased, so the cast is never checked at run time and the original
     * object is what gets thrown. The RuntimeException return type only lets callers write throw
     * sneakyThrow(t); the method never returns normally.
     */
    private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T{
        throw (T)throwable;
    }

}
