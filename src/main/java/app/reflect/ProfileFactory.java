/*
 * Constructs an object cast to AccountHeader by reflection, using a one-argument constructor of a
 * class given by name. Both classes are found and the constructor cached on the first call. Every
 * later call creates a new instance from the cached constructor.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.AccountHeader;

import app.loader.FunctionDelegateComparator;

public class ProfileFactory {
    private static Class targetClass = null;
    private static Constructor cachedConstructor = null;

    /**
     * args becomes the constructor's single argument. It must be an instance of the parameter
     * class or null, or newInstance throws IllegalArgumentException.
     */
    public static AccountHeader createProfile(Object args) throws Throwable {
        Constructor localConstructor = cachedConstructor;
        if (localConstructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bDf9X7");
                localConstructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.p4oMv7"));
                localConstructor.setAccessible(true);
                cachedConstructor = localConstructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (AccountHeader) localConstructor.newInstance(new Object[]{args});
        } catch(InvocationTargetException e) {
            // Exceptions from the AccountHeader constructor reach the caller unwrapped.
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
