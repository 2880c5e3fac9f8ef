/*
 * Reflectively invokes the bind(View) factory of the ChooseLockItem binding type and returns its
 * result. On the first call the class is loaded, and the method is looked up by name, parameter
 * list and return type, then made accessible and cached. Every later call goes straight to invoke.
 * Lookup failures become NoClassDefFoundError, and exceptions from bind are rethrown as their
 * original cause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ChooseLockItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ChooseLockItemBindBridge {
    /**
     * Cache shared by all calls; it is written last in the lookup block, so it is never non-null
     * while bindingClass is still unset.
     */
    private static Method bindMethod;

    private static Class bindingClass;

    public static ChooseLockItemBinding bindChooseLockItem(Object view) throws Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = bindMethod;
        if (loadedMethod == null) {
            try {
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ChooseLockItemBinding");
                // Loaded under the same name as the return type, so only a bind that returns the
                // binding type itself matches.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ChooseLockItemBinding");
                loadedMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                bindMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // For a static bind, Method.invoke ignores this first argument and passes the view as
            // the only parameter.
            return (ChooseLockItemBinding) loadedMethod.invoke(bindingClass,
                    view);
        } catch (InvocationTargetException iEx) {
            // Rethrows what bind threw rather than the InvocationTargetException wrapper.
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
