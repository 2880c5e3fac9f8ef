/*
 * Obtains a ConfigureLockListItem binding from an existing view by reflectively calling the
 * binding type's bind(View) method. Lookup runs once and stores the Class and the accessible
 * Method in static fields. Later calls skip straight to invoke. A ClassNotFoundException during
 * lookup is rethrown as NoClassDefFoundError, and a failure inside bind reaches the caller as the
 * original exception.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ConfigureLockListItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ConfigureLockListItemBindBridge {
    /**
     * Filled only after setAccessible succeeds, so a non-null value is always ready to invoke.
     */
    private static Method bindMethod;

    private static Class bindingClass;

    public static ConfigureLockListItemBinding bindConfigureLockListItem(Object view) throws 
            Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = bindMethod;
        if (loadedMethod == null) {
            try {
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ConfigureLockListItemBinding");
                // The Class is kept alongside the Method because the invoke call below passes it
                // as the receiver argument.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ConfigureLockListItemBinding");
                loadedMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                bindMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // With a static target the Class receiver is ignored; the view is the single argument,
            // and the result is cast to the binding type.
            return (ConfigureLockListItemBinding) loadedMethod.invoke(bindingClass,
                    view);
        } catch (InvocationTargetException iEx) {
            // Unwraps the InvocationTargetException so callers see bind's own exception.
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
