/*
 * Hands a Settings object to a SortHomesFragment by calling injectSettings(SortHomesFragment,
 * Settings) on SortHomesFragment_MembersInjector through reflection. The class and method are
 * resolved on the first call and cached in static fields. injectSettings in this class is an alias
 * for the same call, and failures reach the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SortHomesFragmentSettingsInjector {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Both values are typed Object. At run time they must match SortHomesFragment and Settings, in
     * that order, when Method.invoke checks them.
     */
    public static void injectSortHomesFragmentSettings(Object sortHomesFragment, Object mSettings)  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?> paramClass1 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.SortHomesFragment");
                    Class<?> paramClass2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings");
                    // The owner class is resolved after the two parameter types. Any missing class
                    // ends in the NoClassDefFoundError below and leaves the cache empty.
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.SortHomesFragment_MembersInjector");
                    Class<?>[] paramClasses = new Class<?>[]{paramClass1, paramClass2};
                    Class<?> rt = void.class; // void
                    m = ReflectUtil.findMethod(c, "injectSettings", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] nonNullArgs = new Object[]{sortHomesFragment, mSettings};
                // The fragment and settings both go in the argument array, and c is only the
                // receiver, which Method.invoke ignores when injectSettings is static.
                m.invoke(c, nonNullArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Delegates to injectSortHomesFragmentSettings unchanged.
     */
    public static void injectSettings(Object sortHomesFragment, Object mSettings) {
        injectSortHomesFragmentSettings(sortHomesFragment, mSettings);
    }
}
