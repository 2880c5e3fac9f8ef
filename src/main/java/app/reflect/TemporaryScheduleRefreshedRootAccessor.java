/*
 * Returns the root LinearLayout of a FragmentTemporaryScheduleRefreshedBinding instance by
 * reflectively calling its no-argument getRootLayout method. The Method is found once through
 * ReflectUtil.findMethod and cached in a static field. Every throwable, including
 * NoClassDefFoundError and the unwrapped cause from the target, is rethrown through sneakyThrow,
 * so getRootView declares no checked exceptions.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentTemporaryScheduleRefreshedBinding.getRoot() on a binding through reflection. */
public class TemporaryScheduleRefreshedRootAccessor {
    /**
     * Set during the lookup; the call itself uses the binding argument as receiver instead.
     */
    private static Class<?> bindingClass;

    /**
     * Null until the first successful lookup, then reused by every call.
     */
    private static Method getRootMethod;

    public static LinearLayout getRootView(Object binding) {
        // The outer try catches everything so the checked rethrows below never need a throws
        // clause.
        try {
            Class<?> clazz = bindingClass;
            Method method = getRootMethod;
            if (method == null)
                try {
                    // An empty array means getRootLayout is looked up as a method taking no
                    // arguments.
                    Class<?>[] parameterTypes = new Class[0];
                    Class<?> returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentTemporaryScheduleRefreshedBinding");
                    // The return type LinearLayout is passed so findMethod can match on it as well
                    // as the name.
                    method = ReflectUtil.findMethod(bindingClass, "getRootLayout", parameterTypes, returnType);
                    method.setAccessible(true);
                    getRootMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            try {
                // An instance call: binding is the receiver, so null gives NullPointerException
                // and an object of another type gives IllegalArgumentException, both passed on
                // through the outer catch.
                return (LinearLayout)method.invoke(binding, new Object[0]);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // Writing throw before the call lets the compiler see the block ends; sneakyThrow
            // itself never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so a checked exception passes through unchanged.
        throw (T) thrown;
    }
}
