/*
 * Calls FragmentCohLockKebabMenuBinding's inflate method through reflection, passing a
 * LayoutInflater, a ViewGroup and a boolean, and returns the binding it builds. The Method is
 * resolved on the first call, made accessible and cached together with the binding class. Each
 * later call only builds the argument array and invokes, and exceptions raised by inflate are
 * rethrown as they are.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentCohLockKebabMenuBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CohLockKebabMenuInflater {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentCohLockKebabMenuBinding inflateCohLockKebabMenu(Object param0,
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
                returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCohLockKebabMenuBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCohLockKebabMenuBinding");
                method = ReflectUtil.findMethod((Class<?>)bindingClass, "inflate", paramTypes, (Class<?>)returnType);
                method.setAccessible(true);
                // Set after setAccessible succeeds; any failure before this point leaves it null
                // so the next call repeats the lookup.
                cachedMethod = method;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        Class clazz2 = bindingClass;
        try {
            // param2 is boxed to Boolean here and unboxed again by Method.invoke; an argument of
            // the wrong type makes invoke throw IllegalArgumentException.
            args = new Object[] {param0, param1, param2};
            return (FragmentCohLockKebabMenuBinding)method.invoke(clazz2, args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
