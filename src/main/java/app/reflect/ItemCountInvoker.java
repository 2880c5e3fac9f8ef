/*
 * Reads the item count of an ItemAdapter instance by calling getAdapterItemCount() through
 * reflection. The class and Method are resolved by name the first time, and any exception from the
 * counted method reaches the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls getAdapterItemCount() on the target class through reflection; the method is looked up once and cached.
public class ItemCountInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static int getItemCount(Object instance) throws Throwable {
        Class targetClass = ItemCountInvoker.targetClass;
        Method targetMethod = ItemCountInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                targetClass = ItemCountInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                // No parameter types and a primitive int return type identify the no-argument
                // getAdapterItemCount().
                targetMethod = ReflectUtil.findMethod(targetClass, "getAdapterItemCount", new Class[]{}, int.class);
                targetMethod.setAccessible(true);
                ItemCountInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The count arrives boxed as an Integer and the (int) cast unboxes it; for example,
            // Integer 5 becomes 5.
            return (int) targetMethod.invoke(instance);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
