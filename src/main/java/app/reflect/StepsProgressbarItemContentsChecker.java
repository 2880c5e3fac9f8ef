/*
 * Asks the steps progress bar diff utility given as srcTest whether two steps progress UI models
 * have equal contents, by calling its areContentsTheSame method reflectively. The first call loads
 * the utility and model classes by name, resolves the two-parameter boolean method, makes it
 * accessible and caches it in static fields shared by all calls. The boxed result is unboxed, and
 * exceptions from the target reach the caller unwrapped.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StepsProgressbarItemContentsChecker {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static boolean areContentsTheSame(Object srcTest, Object oldItem, Object newItem) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // Lookup runs until it first succeeds. A failure partway through leaves cachedMethod
            // null.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.StepsProgressUIModel"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.StepsProgressUIModel")
                    };
                    Class returnType = boolean.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.StepsProgressbarItemDiffUtil");
                    method = ReflectUtil.findMethod(clazz, "areContentsTheSame", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    // Missing classes surface as an unchecked error carrying the original message.
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                java.lang.Object res = method.invoke(srcTest, oldItem, newItem);
                // invoke boxes the boolean return value, so it is unboxed here.
                return ((java.lang.Boolean)res).booleanValue();
            } catch(java.lang.reflect.InvocationTargetException e) {
                // Replaces InvocationTargetException with the exception areContentsTheSame
                // actually threw.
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
