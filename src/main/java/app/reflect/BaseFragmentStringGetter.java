/*
 * Looks up a plain string resource through a BaseFragment instance by calling its getString(int)
 * through reflection. The first call locates and caches the accessible Method in a static field,
 * and later calls invoke it directly. Any failure, including one thrown inside getString, reaches
 * the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class BaseFragmentStringGetter {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static String getString(Object baseFragment, int resId) {
        try {
            Class targetClass = BaseFragmentStringGetter.targetClass;
            Method targetMethod = BaseFragmentStringGetter.targetMethod;
            if (targetMethod == null) {
                try {
                	targetClass = BaseFragmentStringGetter.targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    // Only an int parameter is given, so this picks the one-argument getString
                    // overload, not the (int, Object[]) form that
                    // BaseFragmentFormattedStringGetter uses.
                    targetMethod = ReflectUtil.findMethod(targetClass, "getString", new Class[] { int.class }, classForName("java.lang.String"));
                    targetMethod.setAccessible(true);
                    BaseFragmentStringGetter.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // resId is boxed to Integer for the argument array, and invoke unboxes it to match
                // the int parameter.
                return (String) targetMethod.invoke(baseFragment, new Object[] {resId});

            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With T inferred as RuntimeException at the call site, checked exceptions need no throws
        // clause, and the erased cast never fails.
        throw (T) thrown;
    }
}
