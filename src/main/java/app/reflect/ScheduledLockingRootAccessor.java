/*
 * Reads the root ScrollView from a FragementScheduledLockingBinding by calling its no-argument
 * getRootScrollView method through reflection. The Method is resolved by name once and kept in
 * static fields. Failures are rethrown unchanged through sneakyThrow. getRoot is an alias for the
 * same call.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScheduledLockingRootAccessor {
    /**
     * Written during lookup only; the call below uses the binding argument as its receiver, not
     * this class.
     */
    private static Class bindingClass;

    private static Method getRootMethod;

    public static ScrollView getScheduledLockingRoot(Object binding) {
        try {
            Class cls = bindingClass;
            Method method = getRootMethod;
            if (method == null) {
                try {
                    // No parameters, so only a no-argument getRootScrollView returning ScrollView
                    // matches.
                    Class[] args = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragementScheduledLockingBinding");
                    bindingClass = cls;
                    method = ReflectUtil.findMethod(cls, "getRootScrollView", args, returnType);
                    method.setAccessible(true);
                    // Cached only after findMethod and setAccessible both succeed; otherwise the
                    // next call looks the method up again.
                    getRootMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // An instance call on binding. null makes invoke throw NullPointerException, and
                // an object of another class gives IllegalArgumentException. Both skip the two
                // catches below and are rethrown by the outer catch.
                return (ScrollView) method.invoke(binding);
            } catch (InvocationTargetException e) {
                // Surfaces the exception getRootScrollView threw rather than its wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, so the signature needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Forwards to getScheduledLockingRoot with the same behaviour.
     */
    public static ScrollView getRoot(Object binding) {
        return getScheduledLockingRoot(binding);
    }
}
