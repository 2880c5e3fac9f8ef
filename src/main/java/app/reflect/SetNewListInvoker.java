/*
 * Calls the one-argument setNewList(List) on an ItemAdapter instance through reflection and
 * returns the ModelAdapter it produces. The lookup runs only while the stored Method is null, so
 * once it succeeds, later calls go straight to invoke. Exceptions thrown by setNewList come back
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls setNewList(List) on the target class through reflection; the method is looked up once and cached.
public class SetNewListInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static ModelAdapter setNewList(Object instance, Object list) throws Throwable {
        Class targetClass = SetNewListInvoker.targetClass;
        Method targetMethod = SetNewListInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                // Only one List parameter type is given, so this lookup targets setNewList(List)
                // and not the form that also takes a boolean.
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.util.List")};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                targetClass = SetNewListInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "setNewList", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                // Assigned after setAccessible(true). An exception earlier in the lookup leaves it
                // null for the next attempt.
                SetNewListInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // list must be a java.util.List or null at run time, otherwise invoke throws
            // IllegalArgumentException.
            return (ModelAdapter) targetMethod.invoke(instance, list);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
