package reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls FragmentTransition.slideInUp() through reflection.
 */
public class FragmentTransitionFactory {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static com.telmetia.leopard.ui.fragments.manager.FragmentTransition createSlideInUpTransition() {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition");
                    target = ReflectUtil.findMethod(cachedClass, "slideInUp", new Class[]{}, FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (com.telmetia.leopard.ui.fragments.manager.FragmentTransition) target.invoke(cachedClass);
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
