/*
 * Returns the root RelativeLayout of a DialogWithImage binding by reflectively invoking the
 * binding's no-argument getRootView. The first call finds that Method on the loaded binding class,
 * opens it and caches it in a static field. Later calls invoke it directly on the caller's binding
 * object. No checked exceptions are declared, so every Throwable, from lookup or from getRootView,
 * is passed through rethrow and reaches the caller unchanged.
 */
package app.reflect;

import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DialogWithImageRootBridge {
    /**
     * Cached after the first successful lookup; a failed lookup leaves it null so the next call
     * retries.
     */
    private static Method rootMethod;

    private static Class bindingClass;

    public static RelativeLayout getDialogWithImageRoot(Object binding) {
        try {
            Class loadedClass = bindingClass;
            Method loadedMethod = rootMethod;
            if (loadedMethod == null) {
                try {
                    // The empty list picks the getRootView overload that takes no arguments.
                    Class[] parameterTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.RelativeLayout");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.DialogWithImageBinding");
                    loadedMethod = ReflectUtil.findMethod(bindingClass, "getRootView", parameterTypes, returnType);
                    loadedMethod.setAccessible(true);
                    rootMethod = loadedMethod;
                } catch(ClassNotFoundException classEx) {
                    throw new NoClassDefFoundError(classEx.getMessage());
                }
            }
            try {
                // The passed binding is the receiver, so it must be an instance of the loaded
                // class or Method.invoke throws IllegalArgumentException.
                return (RelativeLayout) loadedMethod.invoke(binding
                        );
            } catch (InvocationTargetException iEx) {
                throw iEx.getCause();
            } catch (IllegalAccessException iEx) {
                throw iEx.getCause();
            }
        } catch (Throwable undeclaredEx) {
            // Every Throwable from the blocks above, checked or not, leaves through rethrow with
            // its original type.
            throw rethrow(undeclaredEx);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and never checked at runtime, so any throwable passes through; the
        // method never returns, and the RuntimeException result type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
