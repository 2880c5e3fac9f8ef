/*
 * Calls withIdDistributor on a FastAdapter ItemAdapter by reflection and returns the ModelAdapter
 * it gives back. The class, parameter and return types are found on the first call only. The
 * accessible Method is then kept in a static field, so later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IdDistributorFactory {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    /**
     * Each call delegates to the cached Method. An exception thrown inside withIdDistributor
     * reaches the caller as itself, not wrapped in InvocationTargetException.
     */
    public static ModelAdapter invokeWithIdDistributor(Object target, Object idDistributor) throws Throwable {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                // The parameter type is IIdDistributor, so idDistributor must be one or null, or invoke
                // throws IllegalArgumentException.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.IIdDistributor")};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                // The method is declared on ItemAdapter but returns ModelAdapter, a different class.
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                localMethod = ReflectUtil.findMethod(targetClass, "withIdDistributor", parameterTypes, returnType);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                // On a missing class no field is set, so a later call repeats the whole lookup.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ModelAdapter) localMethod.invoke(target, new Object[]{idDistributor});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
