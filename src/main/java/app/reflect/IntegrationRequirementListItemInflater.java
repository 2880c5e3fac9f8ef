/*
 * Inflates an IntegrationRequirementListItemBinding by calling its inflate(LayoutInflater,
 * ViewGroup, boolean) via reflection with the caller's objects. The Method is resolved once and
 * kept in inflateMethod, with the binding class held in bindingClass as the receiver.
 */
package app.reflect;

import com.telmetia.leopard.databinding.IntegrationRequirementListItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IntegrationRequirementListItemInflater {
    public static IntegrationRequirementListItemBinding inflateIntegrationRequirementListItem(Object layoutInflaterLayout, Object viewGroup, boolean z) throws Throwable {
        Class cls = bindingClass;
        Method method = inflateMethod;
        if (method == null) {
            try {
                // Boolean.TYPE stands for the primitive boolean parameter. Boolean.class would
                // name a different parameter type.
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.IntegrationRequirementListItemBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.IntegrationRequirementListItemBinding");
                method = ReflectUtil.findMethod(cls2, "inflate", clsArr, classForName);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                // A lookup failure becomes NoClassDefFoundError and leaves inflateMethod null, so
                // the next call retries.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {layoutInflaterLayout, viewGroup, z};
            // invoke ignores the receiver if inflate is static. z is boxed here and then unboxed
            // by reflection.
            return (IntegrationRequirementListItemBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            // Passes on inflate's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method inflateMethod;

    private static Class bindingClass;
}
