/*
 * Reflectively calls HomeChangeImageCustomPopupBinding.inflate with a layout inflater, a parent
 * view group and a flag, looking the method up on the first call and caching it. The method
 * declares throws Throwable, so callers must handle whatever inflate or the lookup throws.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HomeChangeImageCustomPopupBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomeChangeImageCustomPopupInflater {
    public static HomeChangeImageCustomPopupBinding inflateHomeChangeImageCustomPopup(Object layoutInflaterLayout, Object viewGroup, boolean z) throws Throwable {
        Class cls = bindingClass;
        Method method = inflateMethod;
        // Only the first successful call pays for the three class lookups. inflateMethod is reused
        // afterwards.
        if (method == null) {
            try {
                // Boolean.TYPE names the primitive boolean parameter, and the two view types are
                // resolved by name.
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeChangeImageCustomPopupBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeChangeImageCustomPopupBinding");
                method = ReflectUtil.findMethod(cls2, "inflate", clsArr, classForName);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // z is boxed to Boolean for the argument array and unboxed again by invoke.
            Object[] objArr = {layoutInflaterLayout, viewGroup, z};
            return (HomeChangeImageCustomPopupBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method inflateMethod;

    private static Class bindingClass;
}
