/*
 * Reads the root RelativeLayout of an ActivityLauncherRefreshedBinding by calling its getRoot()
 * through reflection. The getRoot Method is resolved once and cached; the binding object itself is
 * the invoke receiver, and every failure is rethrown unchecked.
 */
package app.reflect;

import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ActivityLauncherRefreshedRootReader {
    public static RelativeLayout getRootLayout(Object arg0) {
        try {
            Class<?> clazz = bindingClass;
            Method m = bindingMethod;
            if (m == null) {
                // ActivityLauncherRefreshedBinding.getRoot()
                try {
                    Class<?> t1 = classForName("android.widget.RelativeLayout");
                    Class<?> t2 = bindingClass = classForName("com.telmetia.leopard.databinding.ActivityLauncherRefreshedBinding");
                    // An empty parameter array selects the no-argument getRoot, with
                    // RelativeLayout as the type handed to findMethod.
                    m = findMethod(t2, "getRoot", new Class<?>[0], t1);
                    m.setAccessible(true);
                    bindingMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // arg0 is the receiver: null gives NullPointerException and a non-binding object
                // gives IllegalArgumentException, both rethrown unchanged.
                return (RelativeLayout) m.invoke(arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type erasure removes the cast, so the original throwable propagates without being
        // wrapped.
        throw (T) thrown;
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}
