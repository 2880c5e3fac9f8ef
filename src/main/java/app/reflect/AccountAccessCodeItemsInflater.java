/*
 * Creates an AccountAccessCodeItemsBinding by reflectively calling the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean), passing the three arguments through unchanged. The
 * Method is resolved once and cached in static fields. Every failure leaves through
 * rethrowUnchecked, so the public method needs no throws clause yet still throws the original
 * exception.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AccountAccessCodeItemsBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class AccountAccessCodeItemsInflater {
    public static AccountAccessCodeItemsBinding inflateAccountAccessCodeItems(Object arg0, Object arg1, boolean arg2) {
        try {
            Class<?> clazz = bindingClass;
            Method m = bindingMethod;
            if (m == null) {
                // AccountAccessCodeItemsBinding.inflate(arg0, arg1, arg2)
                try {
                    Class<?> t1 = classForName("android.view.LayoutInflater");
                    Class<?> t2 = classForName("android.view.ViewGroup");
                    // The primitive boolean type, matching the boolean arg2 that invoke boxes and
                    // unboxes again.
                    Class<?> t3 = boolean.class;
                    Class<?> t4 = classForName("com.telmetia.leopard.databinding.AccountAccessCodeItemsBinding");
                    m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.AccountAccessCodeItemsBinding"),
                            "inflate", new Class<?>[] { t1, t2, t3 }, t4);
                    m.setAccessible(true);
                    bindingMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (AccountAccessCodeItemsBinding) m.invoke(bindingClass, arg0, arg1, arg2);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // The throw keyword tells the compiler this path never completes; the call itself
            // already throws e.
            throw rethrowUnchecked(e);
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check and the original throwable, checked or
        // not, propagates as is.
        throw (T) thrown;
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}
