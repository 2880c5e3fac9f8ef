/*
 * Calls FragmentDefaultHomeViewBinding's bind method on one View through reflection and returns
 * the binding it produces. The class and Method are resolved by name only while cachedMethod is
 * null, then stored in static fields for reuse. A missing class is reported as
 * NoClassDefFoundError, and an exception raised by bind is rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentDefaultHomeViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultHomeViewBinder {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentDefaultHomeViewBinding bindDefaultHomeView(Object param0) throws Throwable {
        Object[] args;
        Class[] paramTypes;
        Class returnType;
        Method method = cachedMethod;
        if (method == null) {
            Class clazz = bindingClass;
            try {
                paramTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentDefaultHomeViewBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentDefaultHomeViewBinding");
                // The lookup requires the name "bind", one View parameter and the binding type as
                // return type.
                method = ReflectUtil.findMethod((Class<?>)bindingClass, "bind", paramTypes, (Class<?>)returnType);
                method.setAccessible(true);
                // Cached only after the Method is accessible, so a failed lookup leaves it null
                // and is retried.
                cachedMethod = method;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        Class clazz2 = bindingClass;
        try {
            args = new Object[] {param0};
            return (FragmentDefaultHomeViewBinding)method.invoke(clazz2, args);
        } catch (InvocationTargetException invocationTargetException) {
            // Surfaces the exception thrown inside bind rather than the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
