/*
 * Reflectively calls FragmentChooseOptionBinding's inflate method with a LayoutInflater, a
 * ViewGroup and a boolean, and returns the binding it produces. The Method is found once, made
 * accessible and cached in a static field along with the resolved class, and every later call
 * reuses both. Exceptions thrown inside inflate reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChooseOptionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChooseOptionInflater {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentChooseOptionBinding inflateChooseOption(Object param0, Object param1, boolean param2) throws Throwable {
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
                returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChooseOptionBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChooseOptionBinding");
                method = ReflectUtil.findMethod((Class<?>)bindingClass, "inflate", paramTypes, (Class<?>)returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e1) {
                // Turns the checked ClassNotFoundException into an Error that keeps its message.
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        Class clazz2 = bindingClass;
        try {
            // param2 is boxed to Boolean in this array and Method.invoke unboxes it for the
            // boolean parameter; since the other arguments are typed Object, one of the wrong type
            // makes invoke throw IllegalArgumentException, which is not caught here.
            args = new Object[] {param0, param1, param2};
            return (FragmentChooseOptionBinding)method.invoke(clazz2, args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
