/*
 * Calls areItemsTheSame on a HomeGridAdapterDataDiffUtil instance by reflection to compare two
 * HomeGridAdapterData values, and returns its boolean. The first call resolves the class and
 * Method and caches them statically; later calls only invoke. A throwable from the target is
 * unwrapped and rethrown through sneakyThrow, so no checked exception appears in the signature.
 * The structure matches HomeGridContentsComparator, but this class calls a different target
 * method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeGridItemsComparator {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean areHomeGridItemsTheSame(Object $this,
            Object oldData, Object newData) {
        try {
            // Lookup method
            Class targetClass = HomeGridItemsComparator.targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The two identical parameter types describe the pair of old and new items
                    // being compared.
                    Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.ui.HomeGridAdapterData"),
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.ui.HomeGridAdapterData")
                    };
                    Class returnType = Boolean.TYPE;

                    targetClass = HomeGridItemsComparator.targetClass =
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.diffutil.HomeGridAdapterDataDiffUtil");
                    method = ReflectUtil.findMethod(targetClass, "areItemsTheSame",
                            paramTypes, returnType);
                    // setAccessible lets invoke call the target even if it is not public.
                    method.setAccessible(true);

                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The argument order is kept: oldData first, then newData. The boxed Boolean
                // result is unboxed on return.
                return (Boolean) method.invoke($this, oldData, newData);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring or wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails, and the return type only satisfies the
        // compiler at throw sites.
        throw (T) thrown;
    }
}
