package reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getRootLayout() on a LockLogFooterBinding through reflection.
 */
public class LockLogFooterRootAccessor {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static android.widget.LinearLayout getRoot(Object receiver) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockLogFooterBinding");
                    target = ReflectUtil.findMethod(cachedClass, "getRootLayout", new Class[]{}, FunctionDelegateComparator.classForName("android.widget.LinearLayout"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (android.widget.LinearLayout) target.invoke(receiver);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
