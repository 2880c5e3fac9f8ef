/*
 * Builds a BasePreferenceFragment_MembersInjector by calling, through reflection, its declared
 * constructor that takes a dagger.internal.Provider. The Constructor is cached in a static field
 * after the first successful lookup and setAccessible, so later calls skip the lookup. Failures
 * propagate through the throws Throwable clause.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BasePreferenceFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import static app.loader.FunctionDelegateComparator.classForName;

public class BasePreferenceFragmentInjectorFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;
    
    public static BasePreferenceFragment_MembersInjector create(Object provider) throws Throwable {
        Constructor targetConstructor = BasePreferenceFragmentInjectorFactory.targetConstructor;
        if (targetConstructor == null) {
            try {
                targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BasePreferenceFragment_MembersInjector");
                // getDeclaredConstructor throws NoSuchMethodException if no constructor takes
                // exactly that one parameter type. The exception escapes through throws Throwable
                // and leaves the cache empty.
                targetConstructor = targetClass.getDeclaredConstructor(classForName("dagger.internal.Provider"));
                targetConstructor.setAccessible(true);
                BasePreferenceFragmentInjectorFactory.targetConstructor = targetConstructor;
                
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // provider must be a Provider instance or null, or newInstance throws
            // IllegalArgumentException. An exception thrown by the constructor body arrives
            // wrapped and is unwrapped below.
            return (BasePreferenceFragment_MembersInjector) targetConstructor.newInstance(new Object[] {provider});

        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
