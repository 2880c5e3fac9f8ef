/*
 * Reflectively fetches the root RelativeLayout of a DialogWithImageFinger binding by calling
 * getRootView on the binding object the caller passes in. The first call loads the binding class,
 * resolves the no-argument method, opens it and caches it. Later calls only invoke it. The method
 * declares no checked exceptions, so every Throwable, including lookup errors and getRootView's
 * own failures, is sent through rethrow and propagates unchanged.
 */
package app.reflect;

import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DialogWithImageFingerRootBridge {
    /**
     * Null until the first successful lookup, and shared by all later calls.
     */
    private static Method rootMethod;

    private static Class bindingClass;

    public static RelativeLayout getDialogWithImageFingerRoot(Object binding) {
        try {
            Class loadedClass = bindingClass;
            Method loadedMethod = rootMethod;
            if (loadedMethod == null) {
                try {
                    // No parameter types, so only the no-argument getRootView is looked up.
                    Class[] parameterTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.RelativeLayout");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.DialogWithImageFingerBinding");
                    loadedMethod = ReflectUtil.findMethod(bindingClass, "getRootView", parameterTypes, returnType);
                    loadedMethod.setAccessible(true);
                    rootMethod = loadedMethod;
                } catch(ClassNotFoundException classEx) {
                    throw new NoClassDefFoundError(classEx.getMessage());
                }
            }
            try {
                // The binding passed in is the receiver and must be an instance of the loaded
                // class; the result has to be a RelativeLayout for the cast to succeed.
                return (RelativeLayout) loadedMethod.invoke(binding
                        );
            } catch (InvocationTargetException iEx) {
                throw iEx.getCause();
            } catch (IllegalAccessException iEx) {
                throw iEx.getCause();
            }
        } catch (Throwable undeclaredEx) {
            // Lookup errors and unwrapped causes from the inner blocks all arrive here and leave
            // through rethrow unchanged.
            throw rethrow(undeclaredEx);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type-variable casts are erased and not checked at runtime, so the throwable propagates
        // with its original type; the RuntimeException return exists only so callers can write
        // throw rethrow(e).
        throw (T) thrown;
    }
}
