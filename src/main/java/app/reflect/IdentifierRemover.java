/*
 * Calls removeByIdentifier(long) on a FastAdapter ModelAdapter by reflection and returns the
 * ModelAdapter that method returns. The first successful call looks up and caches the accessible
 * Method in a static field, and later calls only invoke it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IdentifierRemover {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    /**
     * target must be a ModelAdapter or subclass instance. A null target makes invoke throw
     * NullPointerException.
     */
    public static ModelAdapter invokeRemoveByIdentifier(Object target, long identifier) throws Throwable {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                // The declaring class and the return type are the same class, ModelAdapter.
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                localMethod = ReflectUtil.findMethod(targetClass, "removeByIdentifier", new Class[]{long.class}, returnType);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // identifier is boxed to Long and unboxed by invoke to the primitive long parameter,
            // so any value from Long.MIN_VALUE to Long.MAX_VALUE passes through unchanged.
            return (ModelAdapter) localMethod.invoke(target, new Object[]{identifier});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
