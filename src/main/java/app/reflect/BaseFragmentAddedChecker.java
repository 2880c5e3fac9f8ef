/*
 * Calls isAdded() on a BaseFragment instance through reflection, for callers that hold the
 * fragment only as a plain Object. The first call resolves the class and the method by name, makes
 * the method accessible and caches it in a static field. Later calls go straight to invoke.
 * Exceptions from the lookup or from isAdded itself reach the caller as their original type, with
 * no checked-exception declarations.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class BaseFragmentAddedChecker {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static boolean isAdded(Object baseFragment) {
        try {
            Class targetClass = BaseFragmentAddedChecker.targetClass;
            Method targetMethod = BaseFragmentAddedChecker.targetMethod;
            // The cache field is written only after setAccessible succeeds, so a lookup that fails
            // leaves it null and is retried on the next call.
            if (targetMethod == null) {
                try {
                	targetClass = BaseFragmentAddedChecker.targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    targetMethod = ReflectUtil.findMethod(targetClass, "isAdded", new Class[0], boolean.class);
                    targetMethod.setAccessible(true);
                    BaseFragmentAddedChecker.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the primitive boolean result into a Boolean, and this cast unboxes
                // it again.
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
        // At the call site T is inferred as RuntimeException, so the compiler accepts the throw.
        // The cast is erased at runtime, so it never fails whatever the throwable's real type.
        throw (T) thrown;
    }
}
