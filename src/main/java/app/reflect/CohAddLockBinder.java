/*
 * Invokes FragmentCohAddLockBinding's bind method on a View through reflection and returns the
 * resulting binding. The first call resolves the binding class and the matching Method by name and
 * stores both in static fields; later calls go straight to invocation. A class that cannot be
 * found surfaces as NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentCohAddLockBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CohAddLockBinder {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentCohAddLockBinding bindCohAddLock(Object param0) throws Throwable {
        Object[] args;
        Class[] paramTypes;
        Class returnType;
        Method method = cachedMethod;
        if (method == null) {
            Class clazz = bindingClass;
            try {
                paramTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCohAddLockBinding");
                // Assigned before the method lookup, so it is already set whenever cachedMethod is
                // non-null.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCohAddLockBinding");
                method = ReflectUtil.findMethod((Class<?>)bindingClass, "bind", paramTypes, (Class<?>)returnType);
                method.setAccessible(true);
                // Cached last, after the Method is accessible, so a lookup that throws is simply
                // repeated on the next call.
                cachedMethod = method;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        Class clazz2 = bindingClass;
        try {
            args = new Object[] {param0};
            return (FragmentCohAddLockBinding)method.invoke(clazz2, args);
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows the exception raised inside bind itself rather than the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
