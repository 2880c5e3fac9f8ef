/*
 * Forwards a list to add(List) on an ItemAdapter instance. The ItemAdapter class and the add(List)
 * method are found by name on the first call. The lookup hands ReflectUtil.findMethod the name, a
 * single java.util.List parameter type and a ModelAdapter return type, and the resulting Method is
 * stored for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls add(List) on the target class through reflection; the method is looked up once and cached.
public class AddListInvoker {

    private static Class targetClass;
    /**
     * Written last in the lookup, after setAccessible(true). If the lookup throws, the field stays
     * null and the next call retries.
     */
    private static Method targetMethod;

    /**
     * Returns what add(List) returns, cast to ModelAdapter; exceptions thrown by add reach the caller
     * unwrapped.
     */
    public static ModelAdapter addList(Object instance, Object list) throws Throwable {
        Class targetClass = AddListInvoker.targetClass;
        Method targetMethod = AddListInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.util.List")};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                // The class field can be set even when findMethod then fails. The null check above
                // looks only at targetMethod, so such a failure is retried in full.
                targetClass = AddListInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "add", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                AddListInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // list must be a java.util.List or null at run time. Any other object makes invoke
            // throw IllegalArgumentException before add runs.
            return (ModelAdapter) targetMethod.invoke(instance, list);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
