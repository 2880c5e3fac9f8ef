/*
 * Tells a BaseFragment instance to show its navigation by calling its no-argument showNavigation()
 * through reflection. The class and the method are found by name on the first call, the method is
 * made accessible and kept in a static field, and later calls invoke it directly. Any exception,
 * checked or not, reaches the caller unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class BaseFragmentNavigationShower {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static void showNavigation(Object baseFragment) {
        try {
            Class targetClass = BaseFragmentNavigationShower.targetClass;
            Method targetMethod = BaseFragmentNavigationShower.targetMethod;
            // Only a null cached Method triggers the lookup; the field is assigned after
            // setAccessible, so a failed lookup is simply retried next time.
            if (targetMethod == null) {
                try {
                	targetClass = BaseFragmentNavigationShower.targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    targetMethod = ReflectUtil.findMethod(targetClass, "showNavigation", new Class[0], void.class);
                    targetMethod.setAccessible(true);
                    BaseFragmentNavigationShower.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For a void method, invoke returns null, and that value is ignored here.
                targetMethod.invoke(baseFragment, new Object[0]);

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
        // The erased cast never fails, so the exact throwable, including a checked one, propagates
        // to the caller.
        throw (T) thrown;
    }
}
