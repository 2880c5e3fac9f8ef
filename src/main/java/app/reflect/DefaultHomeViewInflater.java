/*
 * Reflectively invokes FragmentDefaultHomeViewBinding's inflate method, which takes a
 * LayoutInflater, a ViewGroup and a boolean, and returns the binding it creates. The first call
 * resolves every type by name, finds the Method, makes it accessible and caches it with the
 * binding class. Later calls reuse the cache, and an exception from inflate is passed on
 * unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentDefaultHomeViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultHomeViewInflater {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentDefaultHomeViewBinding inflateDefaultHomeView(Object param0,
                                                                        Object param1, boolean param2) throws Throwable {
        Object[] args;
        Class[] paramTypes;
        Class returnType;
        Method method = cachedMethod;
        if (method == null) {
            Class clazz = bindingClass;
            try {
                paramTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"),
            boolean.class};
                returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentDefaultHomeViewBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentDefaultHomeViewBinding");
                // ReflectUtil.findMethod receives the name, the three parameter types in order and
                // the expected return type.
                method = ReflectUtil.findMethod((Class<?>)bindingClass, "inflate", paramTypes, (Class<?>)returnType);
                method.setAccessible(true);
                // Written after all earlier steps succeed, so any failure leaves the cache empty
                // and the next call looks up again.
                cachedMethod = method;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        Class clazz2 = bindingClass;
        try {
            args = new Object[] {param0, param1, param2};
            // param2 is boxed to Boolean here and unboxed by Method.invoke; arguments of the wrong
            // type make invoke throw IllegalArgumentException, which is not caught.
            return (FragmentDefaultHomeViewBinding)method.invoke(clazz2, args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
