/*
 * Asks the steps progress bar diff utility given as srcTest whether two steps progress UI models
 * represent the same item, by calling its areItemsTheSame method reflectively. On first use both
 * classes are loaded by name, and the boolean method with two model parameters is found, made
 * accessible and cached statically. Later calls only invoke. The Boolean result is unboxed, and
 * target exceptions come back unwrapped and undeclared.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StepsProgressbarItemItemChecker {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static boolean areItemsTheSame(Object srcTest, Object oldItem, Object newItem) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // cachedMethod stays null until findMethod and setAccessible both succeed, so a failed
            // call leads to a full retry.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.StepsProgressUIModel"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.StepsProgressUIModel")
                    };
                    Class returnType = boolean.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.StepsProgressbarItemDiffUtil");
                    method = ReflectUtil.findMethod(clazz, "areItemsTheSame", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // srcTest is the receiver, with oldItem and newItem passed in that order.
                java.lang.Object res = method.invoke(srcTest, oldItem, newItem);
                // The primitive boolean comes back boxed from invoke and is unboxed here.
                return ((java.lang.Boolean)res).booleanValue();
            } catch(java.lang.reflect.InvocationTargetException e) {
                // Unwraps the target's own exception so callers never see
                // InvocationTargetException.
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
