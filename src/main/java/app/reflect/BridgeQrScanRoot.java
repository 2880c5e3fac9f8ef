/*
 * Finds a no-argument method named getRootView on the scan binding class the first time it is
 * needed, caches it in a static field, and then invokes it on the given binding to return a
 * LinearLayout. Whatever is thrown inside is passed through rethrow unchanged, so getRoot declares
 * no checked exceptions.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls FragmentNewBridgeQrScanRefreshedBinding.getRoot() through reflection.
 */
public class BridgeQrScanRoot {
    private static Class bindingClass;
    /**
     * Null until the first lookup succeeds; later calls reuse it and skip class loading and the
     * search.
     */
    private static Method accessor;

    public static LinearLayout getRoot(Object binding) {
        try {
            Class bindingClass = BridgeQrScanRoot.bindingClass;
            Method accessor = BridgeQrScanRoot.accessor;
            if (accessor == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
                    accessor = ReflectUtil.findMethod(BridgeQrScanRoot.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeQrScanRefreshedBinding"),
                        "getRootView",
                        parameterTypes,
                        returnType);
                    accessor.setAccessible(true);
                    BridgeQrScanRoot.accessor = accessor;
                } catch (ClassNotFoundException e) {
                    // Turns the checked lookup failure into an Error that carries the same
                    // message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (LinearLayout) accessor.invoke(binding);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the exception that getRootView
                // itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable escapes as it is.
        throw (T) thrown;
    }

}
