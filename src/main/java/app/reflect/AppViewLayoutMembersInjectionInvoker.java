/*
 * Runs injectMembers on an AppViewLayoutDialogFragment_MembersInjector through reflection, passing
 * the fragment to be filled. The method is looked up once by name, by its single
 * AppViewLayoutDialogFragment parameter and by its void return, then cached in targetMethod.
 * Exceptions from the call leave undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppViewLayoutMembersInjectionInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * object is the injector that receives the call and instance is the fragment argument; a null
     * object makes Method.invoke throw NullPointerException and a wrongly typed instance gives
     * IllegalArgumentException, both passed on unchanged by the outer catch.
     */
    public static void injectMembers(Object object, Object instance) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter type is resolved by name as well, so it must load as well as
                    // the injector class, or the call ends in NoClassDefFoundError.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.dialogs.AppViewLayoutDialogFragment")};
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.dialogs.AppViewLayoutDialogFragment_MembersInjector");
                    method = ReflectUtil.findMethod(targetClass, "injectMembers", parameterTypes, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(object, new Object[]{instance});
                return;
            } catch (InvocationTargetException e) {
                // Surfaces the exception thrown by injectMembers itself instead of the
                // InvocationTargetException around it.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Lets a checked exception pass without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the caught throwable is rethrown with its own type
        // and stack.
        throw (T) thrown;
    }
}
