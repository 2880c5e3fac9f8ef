/*
 * Fetches the root RelativeLayout of an IntegrationRequirementListItemBinding object by
 * reflectively calling its no-argument getRootLayout method on that instance. The Method is found
 * once and cached, and every throwable escapes unchecked through sneakyThrow.
 * getIntegrationRequirementListItemRoot just forwards to getRootLayout.
 */
package app.reflect;

import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IntegrationRequirementListItemRootGetter {
    public static RelativeLayout getRootLayout(Object binding) {
        try {
            Class cls = rootViewClass;
            Method method = getRootMethod;
            if (method == null) {
                try {
                    // An empty parameter array selects the no-argument getRootLayout.
                    Class[] clsArr = new Class[0];
                    Class classForName = FunctionDelegateComparator.classForName("android.widget.RelativeLayout");
                    // rootViewClass receives the binding class, not RelativeLayout. RelativeLayout
                    // is only the cast type passed as the fourth argument.
                    Class cls2 = rootViewClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.IntegrationRequirementListItemBinding");
                    method = ReflectUtil.findMethod(cls2, "getRootLayout", clsArr, classForName);
                    method.setAccessible(true);
                    getRootMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Unlike the bind and inflate calls, the receiver here is the caller's binding
                // object, invoked with no arguments.
                return (RelativeLayout) method.invoke(binding);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static Method getRootMethod;

    private static Class rootViewClass;

    public static RelativeLayout getIntegrationRequirementListItemRoot(Object binding) {
        return getRootLayout(binding);
    }
}
