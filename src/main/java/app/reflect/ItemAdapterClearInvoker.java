/*
 * Empties an ItemAdapter instance by calling its no-argument clear() through reflection and
 * returns clear's ModelAdapter result. The first call resolves both classes and the method by
 * name. Exceptions raised inside clear are rethrown as themselves rather than wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls clear() on the target class through reflection; the method is looked up once and cached.
public class ItemAdapterClearInvoker {

    private static Class targetClass;
    /**
     * Null until a lookup finishes. It is set only after the Method is made accessible.
     */
    private static Method targetMethod;

    public static ModelAdapter clearItems(Object instance) throws Throwable {
        Class targetClass = ItemAdapterClearInvoker.targetClass;
        Method targetMethod = ItemAdapterClearInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                // An empty parameter array selects the no-argument clear(); the ModelAdapter
                // return type is still resolved by name for the lookup.
                Class[] parameterTypes = new Class[]{};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                targetClass = ItemAdapterClearInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "clear", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                ItemAdapterClearInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // No arguments are passed. A null result from clear is returned as null, since the
            // cast accepts null.
            return (ModelAdapter) targetMethod.invoke(instance);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
