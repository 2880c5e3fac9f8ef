/*
 * Makes a BaseFragment instance dismiss its progress indicator by calling its no-argument
 * dismissProgress() through reflection. The first call resolves and caches the accessible Method
 * in a static field, and later calls only invoke it. Exceptions from the lookup or from
 * dismissProgress are thrown on to the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class BaseFragmentProgressDismisser {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static void dismissProgress(Object baseFragment) {
        try {
            Class targetClass = BaseFragmentProgressDismisser.targetClass;
            Method targetMethod = BaseFragmentProgressDismisser.targetMethod;
            // A lookup that throws leaves the static field null, because the assignment comes
            // last, so the next call tries again.
            if (targetMethod == null) {
                try {
                	targetClass = BaseFragmentProgressDismisser.targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    targetMethod = ReflectUtil.findMethod(targetClass, "dismissProgress", new Class[0], void.class);
                    targetMethod.setAccessible(true);
                    BaseFragmentProgressDismisser.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // An exception thrown by dismissProgress itself comes back wrapped in
                // InvocationTargetException and is unwrapped just below.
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
        // T resolves to RuntimeException at the call site, so the compiler accepts throwing a
        // checked exception here.
        throw (T) thrown;
    }
}
