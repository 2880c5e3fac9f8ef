/*
 * Creates a new injector for the sort-homes fragment from two providers by calling its declared
 * constructor through reflection. The Constructor is cached in a static field after the first
 * successful lookup. The method declares throws Throwable, so lookup and construction failures
 * reach the caller directly.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.SortHomesFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SortHomesFragmentMembersInjectorFactory {
    private static Class targetClass;
    /**
     * Stays null until a lookup completes; a failed lookup is repeated on the next call.
     */
    private static Constructor targetConstructor;
    
    public static SortHomesFragment_MembersInjector newSortHomesFragmentMembersInjector(Object firstProvider, Object secondProvider) throws Throwable {
        Constructor constructor = targetConstructor;
        if (constructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.SortHomesFragment_MembersInjector");
                // Two dagger.internal.Provider parameter types select the two-provider
                // constructor, including one that is not public.
                constructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider"));
                constructor.setAccessible(true);
                targetConstructor = constructor;
            } catch (ClassNotFoundException ex) {
                // A missing class is reported as an Error with the same message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        
        try {
            // The providers are passed in the order given. If either one has the wrong type,
            // newInstance throws IllegalArgumentException.
            return ((SortHomesFragment_MembersInjector) constructor.newInstance(firstProvider, secondProvider));
        } catch (InvocationTargetException e) {
            // Gives the caller the constructor's own exception, not the wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
