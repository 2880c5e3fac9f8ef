/*
 * Produces an EntrywaySingleRow binding for an existing view by reflectively calling the binding
 * type's bind(View) method. The first call loads the class and resolves bind by name, the View
 * parameter and the binding return type. It then opens the Method and caches it, and later calls
 * just invoke it. Class-loading failures become NoClassDefFoundError, and exceptions raised in
 * bind are rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.EntrywaySingleRowBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntrywaySingleRowBindBridge {
    /**
     * Null until the lookup has fully succeeded; a non-null value means the method is already
     * accessible.
     */
    private static Method bindMethod;

    private static Class bindingClass;

    public static EntrywaySingleRowBinding bindEntrywaySingleRow(Object view) throws Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = bindMethod;
        if (loadedMethod == null) {
            try {
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.EntrywaySingleRowBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.EntrywaySingleRowBinding");
                // All three criteria must match: the name bind, a single View parameter, and the
                // binding type as return type.
                loadedMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                bindMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // For a static bind, Method.invoke ignores the Class receiver and passes the view as
            // the only argument.
            return (EntrywaySingleRowBinding) loadedMethod.invoke(bindingClass,
                    view);
        } catch (InvocationTargetException iEx) {
            // Propagates bind's own exception instead of the InvocationTargetException wrapper.
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
