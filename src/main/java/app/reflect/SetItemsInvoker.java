/*
 * Replaces the contents of an ItemAdapter instance by calling set(List) through reflection and
 * returns the ModelAdapter result. ItemAdapter, List and ModelAdapter are resolved by name on the
 * first call, and the found Method is stored for later use. Exceptions thrown by set itself are
 * rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls set(List) on the target class through reflection; the method is looked up once and cached.
public class SetItemsInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static ModelAdapter setItems(Object instance, Object list) throws Throwable {
        Class targetClass = SetItemsInvoker.targetClass;
        Method targetMethod = SetItemsInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                // A single java.util.List parameter type selects set(List), not the set(int,
                // Object) used by SetItemInvoker.
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.util.List")};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                targetClass = SetItemsInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "set", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                // Stored only after it has been made accessible. A failure before this point
                // leaves it null for a retry.
                SetItemsInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // list must be a java.util.List or null at run time, or invoke throws
            // IllegalArgumentException.
            return (ModelAdapter) targetMethod.invoke(instance, list);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
