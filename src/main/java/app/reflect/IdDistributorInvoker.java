/*
 * Calls withUseIdDistributor(boolean) on an ItemAdapter instance through a Method resolved by name
 * on first use. The class, boolean parameter type and ModelAdapter return type are given to
 * ReflectUtil.findMethod. The stored Method is reused on later calls, and exceptions from the
 * target method are unwrapped before they reach the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls withUseIdDistributor(boolean) on the target class through reflection; the method is looked up once and cached.
public class IdDistributorInvoker {

    private static Class targetClass;
    /**
     * Non-null only after a full, successful lookup, because setAccessible(true) runs before this
     * field is written.
     */
    private static Method targetMethod;

    /**
     * Passes useIdDistributor to withUseIdDistributor on instance and returns its ModelAdapter result.
     */
    public static ModelAdapter withIdDistributor(Object instance, boolean useIdDistributor) throws Throwable {
        Class targetClass = IdDistributorInvoker.targetClass;
        Method targetMethod = IdDistributorInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[]{boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                // A failure in findMethod leaves this class cached but targetMethod null, so the
                // next call repeats the lookup.
                targetClass = IdDistributorInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "withUseIdDistributor", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                IdDistributorInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The boolean is boxed to Boolean for invoke, and reflection unboxes it again for the
            // primitive parameter. true and false reach withUseIdDistributor unchanged.
            return (ModelAdapter) targetMethod.invoke(instance, useIdDistributor);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
