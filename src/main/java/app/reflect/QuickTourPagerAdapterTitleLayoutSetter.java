/*
 * Calls setTitleLayoutParams on the pager adapter given as srcTest with a TextView, through
 * reflection. The first call loads the adapter and TextView classes by name, resolves the void
 * one-argument method, makes it accessible and caches it statically. Later calls only invoke.
 * Exceptions from the setter are rethrown unwrapped and undeclared.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QuickTourPagerAdapterTitleLayoutSetter {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static void setTitleLayoutParams(Object srcTest, Object itemTitleText) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // Only a successfully resolved method is cached, so any failed lookup is retried on
            // the next call.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("android.widget.TextView")
                    };
                    Class returnType = void.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.QuickTourPagerAdapter");
                    method = ReflectUtil.findMethod(clazz, "setTitleLayoutParams", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    // Turns the checked ClassNotFoundException into an unchecked error that keeps
                    // its message.
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // itemTitleText is the single argument, and the void result of invoke is
                // discarded.
                method.invoke(srcTest, itemTitleText);
                return;
            } catch(java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch(java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable thrown) {
            // Every caught throwable leaves unchanged, and throw lets the compiler see that this
            // path ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
