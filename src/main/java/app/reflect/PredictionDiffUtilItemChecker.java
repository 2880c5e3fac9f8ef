/*
 * Asks the prediction diff utility given as srcTest whether two Prediction objects refer to the
 * same item, by calling its areItemsTheSame method reflectively. The first call loads both classes
 * by name, resolves the two-parameter boolean method, makes it accessible and caches it
 * statically. Every later call skips straight to invoke. The boxed result is unboxed, and
 * exceptions from the target come back unwrapped and undeclared.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PredictionDiffUtilItemChecker {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static boolean areItemsTheSame(Object srcTest, Object oldItem, Object newItem) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // The lookup block runs while cachedMethod is null, so a failed attempt is repeated on
            // the next call.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.autocomplete.Prediction"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.autocomplete.Prediction")
                    };
                    Class returnType = boolean.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.PredictionDiffUtil");
                    method = ReflectUtil.findMethod(clazz, "areItemsTheSame", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    // Turns ClassNotFoundException into an unchecked error that keeps its message.
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                java.lang.Object res = method.invoke(srcTest, oldItem, newItem);
                // invoke boxes the boolean return, so it is unboxed here.
                return ((java.lang.Boolean)res).booleanValue();
            } catch(java.lang.reflect.InvocationTargetException e) {
                // The caller sees the exception areItemsTheSame threw, not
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
