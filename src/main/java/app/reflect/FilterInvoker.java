/*
 * Runs filter(CharSequence) on an ItemAdapter instance through reflection. filter returns nothing,
 * so the caller sees only its effect on the instance or the exception it throws, which is
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls filter(CharSequence) on the target class through reflection; the method is looked up once and cached.
public class FilterInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static void filterItems(Object instance, Object text) throws Throwable {
        Class targetClass = FilterInvoker.targetClass;
        Method targetMethod = FilterInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.CharSequence")};
                targetClass = FilterInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                // void.class is passed as the expected return type, so the lookup asks for the
                // void filter(CharSequence).
                targetMethod = ReflectUtil.findMethod(targetClass, "filter", parameterTypes, void.class);
                targetMethod.setAccessible(true);
                FilterInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // text should be a CharSequence or null; a String qualifies. Other types make invoke
            // throw IllegalArgumentException.
            targetMethod.invoke(instance, text);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
