/*
 * Reads the ScrollView root from a FragmentCohLockKebabMenuBinding instance by reflectively
 * calling its no-argument getScrollRoot method. The Method is looked up once and cached in a
 * static field, and param0, the binding object itself, is the invocation receiver. The method
 * declares no checked exceptions: every throwable, including the unwrapped cause of a failed
 * invocation, goes through rethrowUnchecked and leaves with its original type.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CohLockKebabMenuRootGetter {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static ScrollView getCohLockKebabMenuRoot(Object param0) {
        Class[] paramTypes;
        Class returnType;
        try {
            Class clazz1 = bindingClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Empty array, so getScrollRoot is matched only as taking no parameters.
                    paramTypes = new Class[0];
                    returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCohLockKebabMenuBinding");
                    method = ReflectUtil.findMethod((Class<?>)bindingClass, "getScrollRoot", paramTypes, (Class<?>)returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e1) {
                    throw new NoClassDefFoundError(e1.getMessage());
                }
            }
            try {
                // param0 must be an instance of the binding class; null or another object makes
                // invoke throw, and that also reaches rethrowUnchecked.
                return (ScrollView)method.invoke(param0);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException e2) {
                throw e2.getCause();
            }
        } catch (Throwable throwable) {
            rethrowUnchecked(throwable);
            // Never reached, because rethrowUnchecked always throws; the return only satisfies the
            // compiler.
            return null;
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable param0) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased at runtime, so
        // the original throwable is thrown unchanged.
        throw (T)param0;
    }
}
