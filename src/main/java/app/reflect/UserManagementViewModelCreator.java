/*
 * Creates a UserManagementViewModelFactory from a SenseDevice by calling the factory's declared
 * one-argument constructor reflectively. The Constructor is resolved and made accessible on the
 * first call and cached for later ones. Constructor exceptions are unwrapped and rethrown
 * unchecked.
 */
package app.reflect;

import com.telmetia.leopard.view_model.access_codes.UserManagementViewModelFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class UserManagementViewModelCreator {

    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static UserManagementViewModelFactory createUserManagementViewModelFactory(Object senseDevice) {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.access_codes.UserManagementViewModelFactory");
                    // The constructor must take exactly a SenseDevice. Otherwise
                    // getDeclaredConstructor throws NoSuchMethodException, which leaves through
                    // the outer catch.
                    constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"));
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // senseDevice is passed as the only argument; a value of another type makes
                // newInstance throw IllegalArgumentException.
                return (UserManagementViewModelFactory) constructor.newInstance(senseDevice);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow hands back the caught throwable with its original type.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
