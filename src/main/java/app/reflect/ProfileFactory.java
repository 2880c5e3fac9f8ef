package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import kPdqT3.bFqKV9.ftgmD6.bDf9X7;

import app.loader.FunctionDelegateComparator;

public class ProfileFactory {
    private static Class targetClass = null;
    private static Constructor cachedConstructor = null;

    /**
     * args must be a p4oMv7 or null. Any other type makes newInstance throw
     * IllegalArgumentException.
     */
    public static bDf9X7 createProfile(Object args) throws Throwable {
        Constructor localConstructor = cachedConstructor;
        if (localConstructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bDf9X7");
                localConstructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.p4oMv7"));
                localConstructor.setAccessible(true);
                // Stored only after setAccessible succeeds, so a cached constructor is always
                // ready to call.
                cachedConstructor = localConstructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (bDf9X7) localConstructor.newInstance(new Object[]{args});
        } catch(InvocationTargetException e) {
            // Exceptions from the bDf9X7 constructor reach the caller unwrapped.
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
