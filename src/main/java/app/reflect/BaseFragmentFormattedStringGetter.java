/*
 * Formats a string resource through a BaseFragment instance by calling its getString(int,
 * Object[]) through reflection. The Method is resolved once, made accessible and cached in a
 * static field. Errors from the lookup or from getString are rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class BaseFragmentFormattedStringGetter {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static String getFormattedString(Object baseFragment, int resId, Object formatArgs) {
        try {
            Class targetClass = BaseFragmentFormattedStringGetter.targetClass;
            Method targetMethod = BaseFragmentFormattedStringGetter.targetMethod;
            if (targetMethod == null) {
                try {
                	targetClass = BaseFragmentFormattedStringGetter.targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    // The second parameter type is Object[], named by its JVM binary name. This
                    // selects the two-argument getString overload rather than the single-int one
                    // that BaseFragmentStringGetter uses.
                    targetMethod = ReflectUtil.findMethod(targetClass, "getString", new Class[] { int.class, classForName("[Ljava.lang.Object;") }, classForName("java.lang.String"));
                    targetMethod.setAccessible(true);
                    BaseFragmentFormattedStringGetter.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // resId is boxed to Integer and unboxed by invoke. formatArgs fills the Object[]
                // slot as a single value, so it must already be an Object[] or null, or invoke
                // throws IllegalArgumentException.
                return (String) targetMethod.invoke(baseFragment, new Object[] {resId,  formatArgs});

            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // This catch also receives the NoClassDefFoundError built above and whatever getString
            // threw after unwrapping, and hands each to rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
