/*
 * On first use, finds a no-argument getTypedRoot method with ScrollView as return type on the
 * find-PIN binding class, makes it accessible and caches it. Each call then invokes it on the
 * given binding. getRoot declares no exceptions because every throwable is passed through rethrow
 * unchanged.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls FragmentNewLockFindPinRefreshedBinding.getRoot() through reflection.
 */
public class FindPinRoot {
    private static Class bindingClass;
    /**
     * Once set it is never reset, so later calls skip the lookup.
     */
    private static Method accessor;

    public static ScrollView getRoot(Object binding) {
        try {
            Class bindingClass = FindPinRoot.bindingClass;
            Method accessor = FindPinRoot.accessor;
            if (accessor == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    // Handed to findMethod together with the name and the empty parameter list.
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
                    accessor = ReflectUtil.findMethod(
                        FindPinRoot.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockFindPinRefreshedBinding"),
                        "getTypedRoot",
                        parameterTypes,
                        returnType);
                    accessor.setAccessible(true);
                    FindPinRoot.accessor = accessor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // binding is the receiver and no arguments are passed; a result that is not a
                // ScrollView throws ClassCastException, which rethrow passes on.
                return (ScrollView) accessor.invoke(binding);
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
        // T becomes RuntimeException at the call site, and the erased cast throws the original
        // object.
        throw (T) thrown;
    }

}
