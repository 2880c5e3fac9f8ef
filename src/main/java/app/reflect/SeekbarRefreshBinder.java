/*
 * Calls the static bind(View) method of SeekbarRefreshBinding through reflection and returns the
 * binding it creates. The Method and Class are looked up on the first call, made accessible and
 * cached in static fields. bind is a second entry point that runs the same path.
 */
package app.reflect;

import com.telmetia.leopard.databinding.SeekbarRefreshBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see SeekbarRefreshBinding
 */
public class SeekbarRefreshBinder {
    /**
     * Null until a lookup succeeds, so a failed first call is retried. It is written after
     * setAccessible, so any cached value can be invoked at once.
     */
    private static Method bindMethod;
    private static Class bindingClass;

    public static SeekbarRefreshBinding bindView(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.SeekbarRefreshBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.SeekbarRefreshBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, resultClass);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // Turns a missing class into an Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] arguments = new Object[1];
            arguments[0] = view;
            // invoke ignores bindingClass as the receiver because bind is static. A view of the
            // wrong type fails with an uncaught IllegalArgumentException.
            return (SeekbarRefreshBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Unwraps the exception thrown inside bind.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

    /**
     * Forwards to bindView unchanged, so both entry points share one cached Method.
     */
    public static SeekbarRefreshBinding bind(Object view) throws Throwable {
        return bindView(view);
    }
}
