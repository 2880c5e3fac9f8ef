/*
 * Binds an existing view to FragmentMatterOtherConrollerBinding by calling its bind(View) method
 * reflectively. The first call loads View and the binding class by name, finds and unlocks the
 * Method and stores both in static fields. After that every call only invokes. The declared throws
 * Throwable lets the unwrapped exception from bind reach the caller.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMatterOtherConrollerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MatterOtherControllerBinder {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMatterOtherConrollerBinding bind(Object view) throws Throwable {
        final Class cachedClass = MatterOtherControllerBinder.bindingClass;
        Method m = MatterOtherControllerBinder.cachedMethod;
        if (m == null) {
            try {
                // A single-element array: bind is matched only with exactly one View parameter.
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMatterOtherConrollerBinding");
                MatterOtherControllerBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMatterOtherConrollerBinding");
                m = ReflectUtil.findMethod(MatterOtherControllerBinder.bindingClass, "bind", parameterTypes, returnType);
                m.setAccessible(true);
                // The cache is filled last, so a partial lookup that throws leaves it null and the
                // next call starts over.
                MatterOtherControllerBinder.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {view};
            // The class object takes the receiver slot, which invoke disregards for a static
            // target. The cast type matches the lookup's return type.
            return (FragmentMatterOtherConrollerBinding) m.invoke(MatterOtherControllerBinder.bindingClass, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
