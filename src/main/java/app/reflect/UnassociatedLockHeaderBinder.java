/*
 * Binds an unassociated-lock header model to its view holder by calling the holder's bind method
 * through reflection. The method is looked up once with one UnAssociatedLockHeaderUIModel
 * parameter and a void return, made accessible, and cached; each later call just invokes it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UnassociatedLockHeaderBinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void bindUnassociatedLockHeader(Object viewHolder, Object model) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            // Only a missing cache triggers the lookup, and a lookup that fails leaves the cache
            // empty so the next call retries.
            if (accessibleMethod == null) {
                try {
                    // The parameter type is loaded by name, so bind is picked by its header model
                    // parameter.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.ui.UnAssociatedLockHeaderUIModel")};
                    Class<Void> returnType = void.class;
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.viewholder.UnassociatedLockHeaderViewHolder"),
                            "bind", parameterTypes, returnType);
                    // Grants access before caching, so the stored Method can be called even if
                    // bind is not public.
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If the model is not an UnAssociatedLockHeaderUIModel, invoke throws
                // IllegalArgumentException, which leaves through rethrow.
                accessibleMethod.invoke(viewHolder, new Object[]{model});
                return;
            } catch (InvocationTargetException e) {
                // Passes on the exception thrown inside bind itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Every Throwable, including a missing-class Error, is rethrown as it is.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
