/*
 * Calls the static bind(View) method of AlarmSettingrefreshBinding through reflection and returns
 * the resulting binding. The Method and Class are resolved on the first call, made accessible and
 * cached in static fields, so later calls only invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AlarmSettingrefreshBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see AlarmSettingrefreshBinding
 */
public class AlarmSettingrefreshBinder {
    /**
     * Null until a lookup succeeds. It is set after setAccessible, so the cached value is ready to
     * use.
     */
    private static Method bindMethod;
    private static Class bindingClass;

    public static AlarmSettingrefreshBinding bindView(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AlarmSettingrefreshBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AlarmSettingrefreshBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, resultClass);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // Turns a missing class into an Error. Nothing is cached, so the next call repeats
                // the lookup.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] arguments = new Object[1];
            arguments[0] = view;
            // invoke ignores the receiver for the static bind. A view of the wrong type causes an
            // IllegalArgumentException, which is not caught.
            return (AlarmSettingrefreshBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Unwraps the exception thrown inside bind.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
