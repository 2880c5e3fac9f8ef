/*
 * Builds a new prediction diff utility through its no-argument constructor, loading the class by
 * name the first time. The accessible constructor handle is cached in a static field, so later
 * calls only run newInstance.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;

public class PredictionDiffUtilFactory {

    private static Class cachedClass;
    private static java.lang.reflect.Constructor cachedConstructor;

    public static com.telmetia.leopard.ui.adapter.PredictionDiffUtil createPredictionDiffUtil() {
        try {
            java.lang.reflect.Constructor ctor = cachedConstructor;
            if(ctor == null) {
                try {
                    Class clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.PredictionDiffUtil");
                    // Finds the no-argument constructor even when it is not public. A missing one
                    // raises NoSuchMethodException, which the outer catch rethrows unchanged.
                    ctor = clazz.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch(ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A fresh instance is created on every call.
                java.lang.Object res = ctor.newInstance();
                return (com.telmetia.leopard.ui.adapter.PredictionDiffUtil) res;
            } catch(java.lang.reflect.InvocationTargetException e) {
                // Throws the constructor's own exception rather than the reflective wrapper.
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
