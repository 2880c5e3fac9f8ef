/*
 * Hands a Settings object to a ThirdPartyLearnMoreFragment by calling
 * injectSettings(ThirdPartyLearnMoreFragment, Settings) on
 * ThirdPartyLearnMoreFragment_MembersInjector through reflection. The class and method are
 * resolved on the first call and cached in static fields for later calls. injectSettings in this
 * class is an alias for the same call, and failures reach the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThirdPartyLearnMoreSettingsInjector {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Both values are typed Object. At run time they must match ThirdPartyLearnMoreFragment and
     * Settings, in that order, when Method.invoke checks them.
     */
    public static void injectThirdPartyLearnMoreSettings(Object thirdPartyLearnMoreFragment, Object mSettings)  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?> paramClass1 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.ThirdPartyLearnMoreFragment");
                    Class<?> paramClass2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings");
                    // The owner class is resolved after the two parameter types. Any missing class
                    // ends in the NoClassDefFoundError below and leaves the cache empty, so the
                    // next call retries.
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.ThirdPartyLearnMoreFragment_MembersInjector");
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
                Object[] nonNullArgs = new Object[]{thirdPartyLearnMoreFragment, mSettings};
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
     * Delegates to injectThirdPartyLearnMoreSettings unchanged.
     */
    public static void injectSettings(Object thirdPartyLearnMoreFragment, Object mSettings) {
        injectThirdPartyLearnMoreSettings(thirdPartyLearnMoreFragment, mSettings);
    }
}
