/*
 * Reflectively calls FragmentCustomBridgeNameRefreshedBinding's inflate method with a
 * LayoutInflater, a ViewGroup and a boolean, and returns the binding. On the first call the
 * parameter types, return type and binding class are resolved by name, and the accessible Method
 * is cached; later calls only build arguments and invoke. No checked exceptions are declared:
 * everything thrown in the body, such as NoClassDefFoundError for a missing class or the exception
 * inflate raised, is sent through rethrowUnchecked and reaches the caller with its original type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentCustomBridgeNameRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CustomBridgeNameInflater {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentCustomBridgeNameRefreshedBinding inflateCustomBridgeName(Object param0,
                                                                                   Object param1, boolean param2) {
        Object[] args;
        Class[] paramTypes;
        Class returnType;
        // Wraps lookup and invocation alike, so every throwable ends up in the single catch below.
        try {
            Class clazz = bindingClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    paramTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                FunctionDelegateComparator.classForName("android.view.ViewGroup"),
                boolean.class};
                    returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCustomBridgeNameRefreshedBinding");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCustomBridgeNameRefreshedBinding");
                    method = ReflectUtil.findMethod((Class<?>)bindingClass, "inflate", paramTypes, (Class<?>)returnType);
                    method.setAccessible(true);
                    // Set only after setAccessible succeeds, so a failure leaves it null and the
                    // next call repeats the lookup.
                    cachedMethod = method;
                } catch (ClassNotFoundException e1) {
                    throw new NoClassDefFoundError(e1.getMessage());
                }
            }
            Class clazz2 = bindingClass;
            try {
                // param2 is boxed here and unboxed by invoke; an argument of the wrong type makes
                // invoke throw IllegalArgumentException, which is then rethrown as well.
                args = new Object[] {param0, param1, param2};
                return (FragmentCustomBridgeNameRefreshedBinding)method.invoke(clazz2,
                        args);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException e2) {
                throw e2.getCause();
            }
        } catch (Throwable throwable) {
            rethrowUnchecked(throwable);
            // Never reached, because rethrowUnchecked always throws.
            return null;
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable param0) throws T {
        // Because of erasure the cast does nothing at runtime, and T inferred as RuntimeException
        // lets the caller skip a throws clause.
        throw (T)param0;
    }
}
