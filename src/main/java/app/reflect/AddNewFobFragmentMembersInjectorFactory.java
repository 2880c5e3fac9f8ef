/*
 * Creates a new injector for the add-new-fob fragment from two providers, through its declared
 * constructor found by reflection. The Constructor is cached in a static field after the first
 * successful lookup. Because the method declares throws Throwable, lookup and construction errors
 * reach the caller directly.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddNewFobFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AddNewFobFragmentMembersInjectorFactory {
    private static Class targetClass;
    /**
     * Stays null until a lookup completes; if a lookup throws, the next call repeats it.
     */
    private static Constructor targetConstructor;
    
    public static AddNewFobFragment_MembersInjector newAddNewFobFragmentMembersInjector(Object firstProvider, Object secondProvider) throws Throwable {
        Constructor constructor = targetConstructor;
        if (constructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddNewFobFragment_MembersInjector");
                // Two dagger.internal.Provider parameter types select the two-provider
                // constructor. getDeclaredConstructor also finds a constructor that is not public.
                constructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider"));
                constructor.setAccessible(true);
                targetConstructor = constructor;
            } catch (ClassNotFoundException ex) {
                // A missing class is reported as NoClassDefFoundError with the same message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        
        try {
            // The providers go in the order given. If an argument has the wrong type, newInstance
            // throws IllegalArgumentException.
            return ((AddNewFobFragment_MembersInjector) constructor.newInstance(firstProvider, secondProvider));
        } catch (InvocationTargetException e) {
            // Hands the caller the constructor's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
