/*
 * Turns an inflated view into a DialogWithImage binding by reflectively invoking the binding
 * type's bind(View) method. The first call loads the binding class and resolves bind with the View
 * parameter and the binding return type, then caches the accessible Method. Later calls only
 * invoke it. Class-loading failures become NoClassDefFoundError, and exceptions thrown by bind
 * propagate as their original type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.DialogWithImageBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DialogWithImageBindBridge {
    /**
     * Null until a full lookup has finished; every later call uses the cached Method.
     */
    private static Method bindMethod;

    private static Class bindingClass;

    public static DialogWithImageBinding bindDialogWithImage(Object view) throws Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = bindMethod;
        if (loadedMethod == null) {
            try {
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.DialogWithImageBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.DialogWithImageBinding");
                // Matches on the name, the single View parameter and the binding return type
                // together.
                loadedMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                bindMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // If bind is static, Method.invoke ignores the Class passed as receiver and hands the
            // view to bind as its argument.
            return (DialogWithImageBinding) loadedMethod.invoke(bindingClass,
                    view);
        } catch (InvocationTargetException iEx) {
            // Gives the caller bind's own exception instead of the reflective wrapper.
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
