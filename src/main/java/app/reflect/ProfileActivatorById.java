/*
 * Calls the setActiveProfile overload that takes an IProfile and a boolean on a MaterialDrawer
 * AccountHeader by reflection. The IProfile interface and AccountHeader are found by name on the
 * first call. The matched Method is made accessible and stored in a static field for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Targets the setActiveProfile overload whose first parameter is IProfile rather than long. id must
 * be a IProfile or null, or invoke throws IllegalArgumentException.
 */
public class ProfileActivatorById {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static void invokeSetActiveProfileById(Object target, Object id, boolean value) throws Throwable {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.interfaces.IProfile"), boolean.class};
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.AccountHeader");
                // This cache is kept apart from ProfileActivator's because the two overloads share
                // a name and declaring class but need different Method objects.
                localMethod = ReflectUtil.findMethod(targetClass, "setActiveProfile", parameterTypes, void.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            localMethod.invoke(target, new Object[]{id,value});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
