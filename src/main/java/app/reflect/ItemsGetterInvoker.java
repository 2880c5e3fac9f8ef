/*
 * Fetches the item list of an ItemAdapter instance by calling getAdapterItems() through
 * reflection. java.util.List is resolved by name as the expected return type, the Method is stored
 * after its first lookup, and exceptions thrown by getAdapterItems are unwrapped for the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls getAdapterItems() on the target class through reflection; the method is looked up once and cached.
public class ItemsGetterInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static List getItems(Object instance) throws Throwable {
        Class targetClass = ItemsGetterInvoker.targetClass;
        Method targetMethod = ItemsGetterInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[]{};
                // The return type is looked up by name like the others, although java.util.List is
                // also imported directly in this file.
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                targetClass = ItemsGetterInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "getAdapterItems", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                ItemsGetterInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The raw List returned by getAdapterItems is handed back as is. The cast checks only
            // that it is a List, not the type of its elements.
            return (List) targetMethod.invoke(instance);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
