/*
 * Removes one item from an ItemAdapter instance by calling remove(int) through reflection. The
 * ModelAdapter type and the ItemAdapter class are resolved by name on the first call, and the
 * matching Method is stored once it has been made accessible. Any exception thrown by remove is
 * passed to the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls remove(int) on the target class through reflection; the method is looked up once and cached.
public class RemoveInvoker {

    private static Class targetClass;
    /**
     * Remains null after a failed lookup, which makes the next call try again from the start.
     */
    private static Method targetMethod;

    /**
     * Removes the item at position on instance through remove(int) and returns that method's
     * ModelAdapter result.
     */
    public static ModelAdapter removeItem(Object instance, int position) throws Throwable {
        Class targetClass = RemoveInvoker.targetClass;
        Method targetMethod = RemoveInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                // A single primitive int parameter is requested, so remove(int) is looked up
                // rather than any form taking an object.
                Class[] parameterTypes = new Class[]{int.class};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                targetClass = RemoveInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "remove", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                RemoveInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // position is boxed to Integer for invoke and unboxed again for the int parameter; for
            // example, 4 reaches remove as 4.
            return (ModelAdapter) targetMethod.invoke(instance, position);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
