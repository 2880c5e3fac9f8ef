package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the static injectSettings(AddAHomeFragment, Settings) of AddAHomeFragment_MembersInjector through reflection; the Method is looked up once and cached.
 */
public class AddAHomeFragmentSettingsInjector {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void injectSettings(Object arg0, Object arg1) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.AddAHomeFragment_MembersInjector");
                    target = ReflectUtil.findMethod(cachedClass, "injectSettings", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.AddAHomeFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")}, Void.TYPE);
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                target.invoke(cachedClass, arg0, arg1);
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
