/*
 * Calls withBundle(Bundle) reflectively on a given fragment and returns the BaseFragment it
 * yields. The Method is looked up once, made accessible and cached. The outer catch funnels every
 * throwable, checked or not, through rethrow, so the public method needs no throws clause.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BaseFragmentBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static BaseFragment withBundle(Object fragment, Object bundle) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.os.Bundle")};
                    // The lookup requires the return type to be BaseFragment itself, the same
                    // class that declares the method.
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    method = ReflectUtil.findMethod(cachedClass, "withBundle", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The result is cast to BaseFragment; a null return from withBundle passes through
                // as null.
                return (BaseFragment) method.invoke(fragment, bundle);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow returns a RuntimeException only to satisfy the compiler. Its body always
            // throws, so this throw is never reached.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
