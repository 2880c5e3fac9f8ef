/*
 * Removes a profile by its long identifier, taking the receiver as a plain Object and reaching the
 * materialdrawer AccountHeader class only by reflection. Lookup and call failures reach the caller
 * through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls removeProfileByIdentifier(long) on o, an instance of bFqKV9's class AccountHeader. The method
 * returns nothing, and the Method is cached after the first lookup.
 */
public class ProfileRemover {
    /**
     * Assigned only after setAccessible succeeds, so if the lookup throws, the field stays null
     * and the next call tries again.
     */
    private static Method removeMethod;
    private static Class targetClass;

    public static void removeProfileByIdentifier(Object o, long identifier)

            throws Throwable {
        Class cls = targetClass;
        Method method = removeMethod;
        if (method == null) {
            try {
                method = ReflectUtil
                        .findMethod(
                                targetClass = FunctionDelegateComparator
                                        .classForName("com.mikepenz.materialdrawer.AccountHeader"),
                                "removeProfileByIdentifier",

                                new Class<?>[] { long.class },
                                void.class);
                method.setAccessible(true);
                removeMethod = method;
            } catch (ClassNotFoundException e) {
                // Turns a load failure into an unchecked NoClassDefFoundError with the same
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The value of invoke is discarded, because the looked-up method has a void return
            // type and invoke yields null for such a method.
            method.invoke(o, identifier);

        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
