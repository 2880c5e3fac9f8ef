/*
 * Binds a choose-option model to a single-line option view holder by calling the holder's bind
 * method reflectively. The method is resolved once by the holder class name, the name bind, one
 * ChooseOptionUIModel parameter and a void return, made accessible, and cached. Later calls skip
 * the lookup and invoke the cached Method directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SingleLineOptionBinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void bindSingleLineOption(Object viewHolder, Object model) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            if (accessibleMethod == null) {
                try {
                    // Loading the parameter type by name picks the bind overload that takes a
                    // ChooseOptionUIModel.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.chooseoption.ChooseOptionUIModel")};
                    Class<Void> returnType = void.class;
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.viewholder.SingleLineOptionViewHolder"),
                            "bind", parameterTypes, returnType);
                    // Accessibility is granted before the Method is cached, so the cached copy is
                    // always callable.
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A model of another type makes invoke throw IllegalArgumentException, which
                // reaches the caller through rethrow.
                accessibleMethod.invoke(viewHolder, new Object[]{model});
                // bind is void, so invoke's null result is discarded.
                return;
            } catch (InvocationTargetException e) {
                // The view holder's own exception is thrown in place of the wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
