/*
 * Removes a run of items from an ItemAdapter instance by calling removeRange(int, int) through
 * reflection and returns the ModelAdapter it yields. The Method is looked up by name, made
 * accessible and stored on the first successful call. Exceptions thrown by removeRange come back
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls removeRange(int, int) on the target class through reflection; the method is looked up once and cached.
public class RemoveRangeInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static ModelAdapter removeRange(Object instance, int position, int count) throws Throwable {
        Class targetClass = RemoveRangeInvoker.targetClass;
        Method targetMethod = RemoveRangeInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                // Two primitive int parameter types select removeRange(int, int).
                Class[] parameterTypes = new Class[]{int.class, int.class};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                targetClass = RemoveRangeInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "removeRange", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                // Written only after setAccessible(true), so a stored Method is always ready to
                // invoke.
                RemoveRangeInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // position and count are boxed and passed in that order; for example, 2 and 3 arrive
            // as the first and second int arguments.
            return (ModelAdapter) targetMethod.invoke(instance, position, count);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
