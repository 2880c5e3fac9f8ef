/*
 * Reads an ItemAdapter instance's order value by calling getOrder() through reflection. The Method
 * is resolved by name and stored after the first successful lookup, and exceptions thrown by
 * getOrder reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls getOrder() on the target class through reflection; the method is looked up once and cached.
public class OrderInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static int getOrder(Object instance) throws Throwable {
        Class targetClass = OrderInvoker.targetClass;
        Method targetMethod = OrderInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                targetClass = OrderInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                // An empty parameter array and primitive int return type select the no-argument
                // getOrder().
                targetMethod = ReflectUtil.findMethod(targetClass, "getOrder", new Class[]{}, int.class);
                targetMethod.setAccessible(true);
                OrderInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The Integer result from invoke is unboxed by the (int) cast; for example, Integer 2
            // becomes 2.
            return (int) targetMethod.invoke(instance);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
