/*
 * Binds an illustration model to its view holder by calling the holder's bind method through
 * reflection. The method is found once by the holder class name, the name bind, one
 * IllustrationUIModel parameter and a void return, then made accessible and cached. Each later
 * call only invokes the cached Method with the given holder and model.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IllustrationItemBinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void bindIllustrationItem(Object viewHolder, Object model) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            if (accessibleMethod == null) {
                try {
                    // The parameter type is loaded by name, so this overload of bind is picked by
                    // its IllustrationUIModel parameter.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.ui.IllustrationUIModel")};
                    Class<Void> returnType = void.class;
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.viewholder.IllustrationItemViewHolder"),
                            "bind", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The model goes in a one-element argument array; if it is not an
                // IllustrationUIModel, invoke throws IllegalArgumentException, which leaves
                // through rethrow.
                accessibleMethod.invoke(viewHolder, new Object[]{model});
                // invoke returns null for a void method, so the result is discarded.
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Errors from the lookup or from bind reach the caller with their own types.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
