/*
 * Reflectively invokes FragmentCohAddLockBinding's inflate method, which takes a LayoutInflater, a
 * ViewGroup and a boolean, and returns the binding it creates. The parameter types and return type
 * are resolved by name on the first call, the Method is made accessible, and it is cached with the
 * binding class. Later calls reuse the cache, and an exception raised by inflate is rethrown
 * unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentCohAddLockBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CohAddLockInflater {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentCohAddLockBinding inflateCohAddLock(Object param0, Object param1,
                                                              boolean param2) throws Throwable {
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
                returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCohAddLockBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCohAddLockBinding");
                // ReflectUtil.findMethod receives the name, the three parameter types in order and
                // the expected return type.
                method = ReflectUtil.findMethod((Class<?>)bindingClass, "inflate", paramTypes, (Class<?>)returnType);
                method.setAccessible(true);
                // Written only once every earlier step has succeeded, so a failure anywhere before
                // it leaves the cache empty and the lookup is retried.
                cachedMethod = method;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        Class clazz2 = bindingClass;
        try {
            // Argument order must follow the parameter types: inflater, parent, then the boolean,
            // which is boxed here and unboxed by invoke.
            args = new Object[] {param0, param1, param2};
            return (FragmentCohAddLockBinding)method.invoke(clazz2, args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
