/*
 * Calls the static bind(View) method of the ActivitySecurityWarningRefreshedBinding class through
 * reflection and returns the binding it creates. The Method and the binding Class are looked up on
 * the first call, made accessible and kept in static fields. Later calls skip the lookup and go
 * straight to invoke. An exception thrown inside bind reaches the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivitySecurityWarningRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see ActivitySecurityWarningRefreshedBinding#bind(android.view.View)
 */
public class ActivitySecurityWarningBinder {
    /**
     * Null until a lookup succeeds, so a failed lookup is retried on the next call. It is assigned
     * only after setAccessible, so any cached value can be invoked at once.
     */
    private static Method bindMethod;
    private static Class bindingClass;

    public static ActivitySecurityWarningRefreshedBinding bindView(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ActivitySecurityWarningRefreshedBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ActivitySecurityWarningRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, resultClass);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // Turns a failed class lookup into an Error. bindMethod stays null, so the next
                // call repeats the whole lookup.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] arguments = new Object[1];
            arguments[0] = view;
            // Passing bindingClass as the receiver relies on bind being static, because invoke
            // ignores the receiver for a static method. An argument that is not a View makes
            // invoke throw IllegalArgumentException, which is not caught here.
            return (ActivitySecurityWarningRefreshedBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Unwraps the exception thrown inside bind, so callers see it directly instead of the
            // reflection wrapper.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
