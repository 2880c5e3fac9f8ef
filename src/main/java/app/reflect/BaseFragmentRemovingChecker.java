/*
 * Asks a BaseFragment instance whether it is being removed by calling its isRemoving() through
 * reflection. The Method is resolved by name once, made accessible and cached in a static field.
 * Failures in the lookup or in isRemoving itself are passed to the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class BaseFragmentRemovingChecker {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static boolean isRemoving(Object baseFragment) {
        try {
            Class targetClass = BaseFragmentRemovingChecker.targetClass;
            Method targetMethod = BaseFragmentRemovingChecker.targetMethod;
            // The cached field is set only after the method is found and made accessible, so a
            // partial failure does not leave a half-prepared Method behind.
            if (targetMethod == null) {
                try {
                	targetClass = BaseFragmentRemovingChecker.targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    targetMethod = ReflectUtil.findMethod(targetClass, "isRemoving", new Class[0], boolean.class);
                    targetMethod.setAccessible(true);
                    BaseFragmentRemovingChecker.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast unboxes the Boolean that invoke produces for the primitive boolean
                // return value.
                return (Boolean) targetMethod.invoke(baseFragment, new Object[0]);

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
        // Erasure means this cast is never checked at runtime, so any throwable is thrown as-is.
        throw (T) thrown;
    }
}
