/*
 * Calls setSizeToFit(boolean) on an AutofitTextView by reflection, resolving the Method once and
 * caching it in a static field. Unlike the other helpers, it declares throws Throwable and has no
 * unchecked rethrow, so callers must handle whatever setSizeToFit throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SizeToFitInvoker {
    private static Class<?> targetClass;
    private static Method targetMethod;

    public static void applySizeToFit(Object instance, boolean value) throws Throwable {
        Class<?> ownerClass = targetClass;
        Method method = targetMethod;
        // resolved once, then cached
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("me.grantland.widget.AutofitTextView"), "setSizeToFit", new Class<?>[]{boolean.class}, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                // ClassNotFoundException is converted to NoClassDefFoundError; other failures from
                // findMethod or setAccessible propagate through the throws clause.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(instance, value);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
