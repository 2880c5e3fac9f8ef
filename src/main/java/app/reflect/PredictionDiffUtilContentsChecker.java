/*
 * Asks the prediction diff utility given as srcTest whether two Prediction objects have equal
 * contents, by calling its areContentsTheSame method reflectively. On the first call the utility
 * and Prediction classes are loaded by name, and the two-parameter boolean method is found, made
 * accessible and cached in static fields shared by every caller. Later calls reuse the cached
 * method. The boxed result is unboxed, and target exceptions are rethrown unwrapped.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PredictionDiffUtilContentsChecker {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static boolean areContentsTheSame(Object srcTest, Object oldItem, Object newItem) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // Lookup runs until one attempt succeeds. Only a fully resolved, accessible method is
            // stored in cachedMethod.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.autocomplete.Prediction"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.autocomplete.Prediction")
                    };
                    Class returnType = boolean.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.PredictionDiffUtil");
                    method = ReflectUtil.findMethod(clazz, "areContentsTheSame", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // oldItem and newItem are passed in that order to the receiver srcTest.
                java.lang.Object res = method.invoke(srcTest, oldItem, newItem);
                // The primitive boolean result is boxed by invoke and unboxed here.
                return ((java.lang.Boolean)res).booleanValue();
            } catch(java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch(java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable thrown) {
            // Sends every caught throwable on unchanged without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
