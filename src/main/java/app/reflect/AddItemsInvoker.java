/*
 * Gives callers a way to run add(Object[]) on an ItemAdapter instance. The first call resolves
 * ItemAdapter and the method by name and stores the Method in a static field. Any exception thrown
 * by add itself reaches the caller as its own throwable, not wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls add(Object[]) on the target class through reflection; the method is looked up once and cached.
public class AddItemsInvoker {

    private static Class targetClass;
    /**
     * Stays null until a lookup completes. It is assigned only after setAccessible(true), so any
     * non-null value can be invoked at once.
     */
    private static Method targetMethod;

    public static ModelAdapter addItems(Object instance, Object items) throws Throwable {
        Class targetClass = AddItemsInvoker.targetClass;
        Method targetMethod = AddItemsInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("[Ljava.lang.Object;")};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                targetClass = AddItemsInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "add", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                // If any earlier step throws, this store is skipped and the next call repeats the
                // whole lookup.
                AddItemsInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // items has static type Object, so invoke wraps it as the single argument. At run time
            // it must be an Object[] or null to fit add, otherwise invoke throws
            // IllegalArgumentException.
            return (ModelAdapter) targetMethod.invoke(instance, items);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
