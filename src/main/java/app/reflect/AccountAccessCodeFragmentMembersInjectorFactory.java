/*
 * Builds an injector for the account-access-code fragment by calling its two-Provider constructor
 * through reflection, and returns a new instance on each call. The Constructor is found once and
 * cached in a static field. The method declares throws Throwable, so checked failures such as
 * NoSuchMethodException propagate directly without a rethrow helper.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AccountAccessCodeFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AccountAccessCodeFragmentMembersInjectorFactory {
    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds; a lookup that throws leaves it null, so the next call
     * retries.
     */
    private static Constructor targetConstructor;
    
    public static AccountAccessCodeFragment_MembersInjector newAccountAccessCodeFragmentMembersInjector(Object firstProvider, Object secondProvider) throws Throwable {
        Constructor constructor = targetConstructor;
        if (constructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.access_code_virtual_key.AccountAccessCodeFragment_MembersInjector");
                // Both parameter types resolve to dagger.internal.Provider, so only a constructor
                // taking exactly two such providers matches.
                constructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider"));
                constructor.setAccessible(true);
                targetConstructor = constructor;
            } catch (ClassNotFoundException ex) {
                // A missing class becomes an Error with the same message, which callers do not
                // need to catch.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        
        try {
            // The providers are passed in order without checks. If either one is not a Provider,
            // newInstance throws IllegalArgumentException.
            return ((AccountAccessCodeFragment_MembersInjector) constructor.newInstance(firstProvider, secondProvider));
        } catch (InvocationTargetException e) {
            // Gives callers the exception the constructor itself threw, not the reflection
            // wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
