/*
 * Calls the no-argument remapMappedTypes() on an ItemAdapter instance through reflection, for its
 * effect only. The Method is found by name on the first successful lookup and stored, and
 * exceptions from remapMappedTypes are rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls remapMappedTypes() on the target class through reflection; the method is looked up once and cached.
public class RemapInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static void remapMappedTypes(Object instance) throws Throwable {
        Class targetClass = RemapInvoker.targetClass;
        Method targetMethod = RemapInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                targetClass = RemapInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                // No parameter types plus void.class as the return type select the void,
                // no-argument remapMappedTypes().
                targetMethod = ReflectUtil.findMethod(targetClass, "remapMappedTypes", new Class[]{}, void.class);
                targetMethod.setAccessible(true);
                RemapInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The null that invoke returns for a void method is discarded.
            targetMethod.invoke(instance);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
