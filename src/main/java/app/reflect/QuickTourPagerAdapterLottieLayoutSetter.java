/*
 * Calls setLottieViewLayoutParams on the pager adapter given as srcTest, passing a
 * LottieAnimationView and a quick tour page, through reflection. On first use the adapter, view
 * and page classes are loaded by name, and the void two-argument method is found, made accessible
 * and cached in static fields. Later calls reuse it. Exceptions from the target method reach the
 * caller unwrapped and without a throws clause.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QuickTourPagerAdapterLottieLayoutSetter {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static void setLottieViewLayoutParams(Object srcTest, Object lottieAnimationView, Object page) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // A null cachedMethod forces the lookup. cachedClass can already be set from an
            // earlier attempt that failed inside findMethod.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("com.airbnb.lottie.LottieAnimationView"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.QuickTourPage")
                    };
                    Class returnType = void.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.QuickTourPagerAdapter");
                    method = ReflectUtil.findMethod(clazz, "setLottieViewLayoutParams", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    // Class loading failures become an unchecked error with the same message.
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Arguments are passed in the declared order, view then page, and the void result
                // is ignored.
                method.invoke(srcTest, lottieAnimationView, page);
                return;
            } catch(java.lang.reflect.InvocationTargetException e) {
                // Throws the method's own exception in place of the reflective wrapper.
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
