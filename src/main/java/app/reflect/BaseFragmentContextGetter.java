/*
 * Fetches the Context of a BaseFragment instance by calling its getContext() through reflection.
 * The Method is resolved by name on the first call, made accessible and cached statically so later
 * calls only invoke it. Checked exceptions from reflection or from getContext escape through
 * rethrow without being wrapped.
 */
package app.reflect;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class BaseFragmentContextGetter {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static Context getContext(Object baseFragment) {
        try {
            Class targetClass = BaseFragmentContextGetter.targetClass;
            Method targetMethod = BaseFragmentContextGetter.targetMethod;
            // A null field is the only trigger for the lookup, and it is set only after every step
            // succeeds, so a lookup that fails partway is repeated on the next call.
            if (targetMethod == null) {
                try {
                	targetClass = BaseFragmentContextGetter.targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    targetMethod = ReflectUtil.findMethod(targetClass, "getContext", new Class[0], classForName("android.content.Context"));
                    targetMethod.setAccessible(true);
                    BaseFragmentContextGetter.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If getContext returns null, the cast passes it through and this method returns
                // null.
                return (Context) targetMethod.invoke(baseFragment, new Object[0]);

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
        // Because T resolves to RuntimeException at the call site, checked exceptions pass without
        // a throws clause, and the erased cast cannot throw ClassCastException.
        throw (T) thrown;
    }
}
