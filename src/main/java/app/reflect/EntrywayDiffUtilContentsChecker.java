/*
 * Asks the diff utility instance given as srcTest whether two entryway adapter data items have
 * equal contents, by calling its areContentsTheSame method reflectively. The method is resolved
 * once by name with two parameters of the same data type and a boolean return, made accessible and
 * cached in static fields shared by all calls. The boxed result is unboxed, and exceptions from
 * the target reach the caller unwrapped.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntrywayDiffUtilContentsChecker {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static boolean areContentsTheSame(Object srcTest, Object oldItem, Object newItem) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // Retries the full lookup on each call until one succeeds, because cachedMethod is
            // assigned only after findMethod and setAccessible both return.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData")
                    };
                    Class returnType = boolean.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.diffutil.EntrywayDiffUtil");
                    method = ReflectUtil.findMethod(clazz, "areContentsTheSame", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // srcTest is the receiver, and oldItem and newItem are passed in that order.
                java.lang.Object res = method.invoke(srcTest, oldItem, newItem);
                // invoke returns the primitive boolean boxed as Boolean, so it is unboxed here.
                return ((java.lang.Boolean)res).booleanValue();
            } catch(java.lang.reflect.InvocationTargetException e) {
                // Throws the target's own exception in place of the InvocationTargetException
                // wrapper.
                throw e.getCause();
            } catch(java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
