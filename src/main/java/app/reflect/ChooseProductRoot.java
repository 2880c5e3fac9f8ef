/*
 * The first time it is needed, asks ReflectUtil.findMethod for a method named getTypedRoot on the
 * choose-product binding class, with no parameters and RelativeLayout as the return type. It
 * caches that method and calls it on the supplied binding. Failures of any kind leave getRoot
 * unchanged through rethrow, so no throws clause is needed.
 */
package app.reflect;

import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls FragmentNewLockChooseProductBinding.getRoot() through reflection.
 */
public class ChooseProductRoot {
    private static Class bindingClass;
    /**
     * Written only after setAccessible succeeds, so a cached Method has already been made
     * accessible.
     */
    private static Method accessor;

    public static RelativeLayout getRoot(Object binding) {
        try {
            Class bindingClass = ChooseProductRoot.bindingClass;
            Method accessor = ChooseProductRoot.accessor;
            if (accessor == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.RelativeLayout");
                    accessor = ReflectUtil.findMethod(
                        ChooseProductRoot.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockChooseProductBinding"),
                        "getTypedRoot",
                        parameterTypes,
                        returnType);
                    accessor.setAccessible(true);
                    ChooseProductRoot.accessor = accessor;
                } catch (ClassNotFoundException e) {
                    // Keeps the message of the ClassNotFoundException as the message of the Error.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A null result passes the cast and is returned as null; a result that is not a
                // RelativeLayout raises ClassCastException.
                return (RelativeLayout) accessor.invoke(binding);
            } catch (InvocationTargetException e) {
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
        // The unchecked cast is erased, so this throws the original object whatever its type.
        throw (T) thrown;
    }

}
