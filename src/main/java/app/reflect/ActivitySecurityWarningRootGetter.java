/*
 * Calls the instance method getRoot() on a binding object through reflection and returns the
 * LinearLayout it yields. The Method is resolved once, made accessible and cached in a static
 * field. Every throwable raised on the way leaves getRoot with its own type through rethrow, so
 * the method needs no throws clause.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see ActivitySecurityWarningRefreshedBinding#getRoot()
 */
public class ActivitySecurityWarningRootGetter {
    /**
     * Null until a lookup succeeds. It is set after setAccessible, so a cached value is always
     * ready to invoke.
     */
    private static Method getRootMethod;
    private static Class bindingClass;

    public static LinearLayout getRoot(Object binding) {
        try {
            Class clazz = bindingClass;
            Method method = getRootMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class resultClass = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ActivitySecurityWarningRefreshedBinding");
                    method = ReflectUtil.findMethod(bindingClass, "getRoot", parameterTypes, resultClass);
                    method.setAccessible(true);
                    getRootMethod = method;
                } catch (ClassNotFoundException e) {
                    // This Error is caught by the outer catch and rethrown unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // binding is the receiver here, so it must be an instance of the binding class.
                // Any other type makes invoke throw IllegalArgumentException, which the outer
                // catch passes on as is.
                return (LinearLayout) method.invoke(binding);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            // The throw statement only satisfies the compiler, because rethrow itself always
            // throws and never returns.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchecked, so the method needs no throws clause.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so th is thrown with its own type and no
        // ClassCastException arises.
        throw (T) th;
    }
}
