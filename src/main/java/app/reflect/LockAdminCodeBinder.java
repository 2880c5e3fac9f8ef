/*
 * Calls the admin-code binding class's static bind(View) through reflection and returns the
 * binding for the given view. The Method is found once with ReflectUtil.findMethod, made
 * accessible, then stored in a static field for reuse. Exceptions raised inside bind reach the
 * caller directly under the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockAdminCodeRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static FragmentNewLockAdminCodeRefreshedBinding.bind(View) through reflection.
 */
public class LockAdminCodeBinder {
    private static Class bindingClass;
    /**
     * Null until a lookup succeeds; that is the only sign that the lookup has run.
     */
    private static Method accessor;

    public static FragmentNewLockAdminCodeRefreshedBinding
            bind(Object view) throws Throwable {
        Class bindingClass = LockAdminCodeBinder.bindingClass;
        Method accessor = LockAdminCodeBinder.accessor;
        if (accessor == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockAdminCodeRefreshedBinding");
                accessor = ReflectUtil.findMethod(
                    LockAdminCodeBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockAdminCodeRefreshedBinding"),
                    "bind",
                    parameterTypes,
                    returnType);

                accessor.setAccessible(true);
                LockAdminCodeBinder.accessor = accessor;
            } catch (ClassNotFoundException e) {
                // Replaces the checked ClassNotFoundException with an Error that holds its
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = {view};
            // invoke ignores the Class receiver for a static method; view is the only argument.
            return (FragmentNewLockAdminCodeRefreshedBinding) accessor.invoke(
                LockAdminCodeBinder.bindingClass, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
