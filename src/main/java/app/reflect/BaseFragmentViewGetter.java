/*
 * Returns the root View of a BaseFragment instance by calling its getView() through reflection.
 * The class and the method are resolved by name on the first call, the method is made accessible
 * and cached in a static field, and later calls only invoke it. Exceptions escape through rethrow
 * unchanged.
 */
package app.reflect;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class BaseFragmentViewGetter {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static View getView(Object baseFragment) {
        try {
            Class targetClass = BaseFragmentViewGetter.targetClass;
            Method targetMethod = BaseFragmentViewGetter.targetMethod;
            // A null cached Method is the only trigger for the lookup; the field is written last,
            // so a lookup that throws is retried on the next call.
            if (targetMethod == null) {
                try {
                	targetClass = BaseFragmentViewGetter.targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    targetMethod = ReflectUtil.findMethod(targetClass, "getView", new Class[0], classForName("android.view.View"));
                    targetMethod.setAccessible(true);
                    BaseFragmentViewGetter.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If getView returns null, the cast passes the null through to the caller.
                return (View) targetMethod.invoke(baseFragment, new Object[0]);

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
        // The erased cast cannot fail at runtime, so checked and unchecked throwables alike
        // propagate unwrapped.
        throw (T) thrown;
    }
}
