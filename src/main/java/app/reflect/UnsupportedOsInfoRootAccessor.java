/*
 * Returns the root RelativeLayout of a FragmentUnsupportedOsInfoBinding instance by reflectively
 * calling its no-argument getRootLayout method. The Method is looked up once through
 * ReflectUtil.findMethod and cached in a static field. All failures, including
 * NoClassDefFoundError and the cause unwrapped from the target, are rethrown through sneakyThrow
 * without being declared. getRoot is a second entry point that simply delegates to getRootView.
 */
package app.reflect;

import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUnsupportedOsInfoBinding.getRoot() on a binding through reflection. */
public class UnsupportedOsInfoRootAccessor {
    /**
     * Filled in during the lookup; the call itself uses the binding argument as receiver.
     */
    private static Class<?> bindingClass;

    /**
     * Null until the first lookup succeeds, then reused by every call.
     */
    private static Method getRootMethod;

    public static RelativeLayout getRootView(Object binding) {
        // The catch-all around the whole body is what allows checked rethrows without a throws
        // clause.
        try {
            Class<?> clazz = bindingClass;
            Method method = getRootMethod;
            if (method == null)
                try {
                    // An empty array means the method is matched as taking no arguments.
                    Class<?>[] parameterTypes = new Class[0];
                    Class<?> returnType = FunctionDelegateComparator.classForName("android.widget.RelativeLayout");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUnsupportedOsInfoBinding");
                    // RelativeLayout is passed as the expected return type alongside the name
                    // getRootLayout.
                    method = ReflectUtil.findMethod(bindingClass, "getRootLayout", parameterTypes, returnType);
                    method.setAccessible(true);
                    getRootMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            try {
                // An instance call on binding, so a null binding gives NullPointerException and a
                // wrong type gives IllegalArgumentException, both passed out through the outer
                // catch.
                return (RelativeLayout)method.invoke(binding, new Object[0]);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only tells the compiler the block ends.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T becomes RuntimeException at the call site and the cast is erased, so the original
        // throwable propagates as is.
        throw (T) thrown;
    }

    /**
     * Delegates to getRootView, so it shares the same cached method and the same unchecked rethrow
     * behaviour.
     */
    public static RelativeLayout getRoot(Object binding) {
        return getRootView(binding);
    }
}
