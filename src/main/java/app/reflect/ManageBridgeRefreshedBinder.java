/*
 * Binds an existing view to FragmentManageBridgeRefreshedBinding by calling that class's
 * bind(View) method through reflection. The first call resolves the classes by name, finds the
 * method with ReflectUtil.findMethod and stores it in static fields. Later calls skip the lookup
 * and only invoke. Because bind declares throws Throwable, whatever the target throws reaches the
 * caller directly once unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentManageBridgeRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ManageBridgeRefreshedBinder {
    /**
     * Null until a lookup succeeds. Its non-null value is the only signal that lets later calls
     * skip resolving the classes.
     */
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentManageBridgeRefreshedBinding bind(Object view) throws Throwable {
        final Class cachedClass = ManageBridgeRefreshedBinder.bindingClass;
        Method m = ManageBridgeRefreshedBinder.cachedMethod;
        // A lookup that throws leaves this field null, so the next call repeats the whole lookup.
        if (m == null) {
            try {
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentManageBridgeRefreshedBinding");
                ManageBridgeRefreshedBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentManageBridgeRefreshedBinding");
                m = ReflectUtil.findMethod(ManageBridgeRefreshedBinder.bindingClass, "bind", parameterTypes, returnType);
                m.setAccessible(true);
                ManageBridgeRefreshedBinder.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {view};
            return (FragmentManageBridgeRefreshedBinding) m.invoke(ManageBridgeRefreshedBinder.bindingClass, args);
        } catch (InvocationTargetException ex) {
            // Unwraps the reflective wrapper so callers see the exception that bind itself threw.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
