/*
 * Calls a view holder's bind method on the instance passed as srcTest, with a lock UI model and an
 * int position, through reflection. The first call loads the holder class and the model class by
 * name, looks up the void two-argument method, makes it accessible and stores it in static fields.
 * Later calls reuse it. Exceptions thrown by bind reach the caller unwrapped and without a throws
 * clause.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ChooseLockViewHolderBinder {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static void bind(Object srcTest, Object chooseLockUIModel, int adapterPosition) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // A null cachedMethod means no lookup has finished yet. cachedClass is assigned before
            // findMethod runs, so a failed lookup leaves the method unset and the next call tries
            // again.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.ui.ChooseLockUIModel"),
                        int.class
                    };
                    Class returnType = void.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.viewholder.ChooseLockViewHolder");
                    method = ReflectUtil.findMethod(clazz, "bind", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    // Converts the checked lookup failure into an unchecked error that keeps the
                    // missing class name as its message.
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // adapterPosition is autoboxed to Integer for invoke.
                method.invoke(srcTest, chooseLockUIModel, adapterPosition);
                return;
            } catch(java.lang.reflect.InvocationTargetException e) {
                // Throws the target's own exception instead of the reflective wrapper around it.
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
