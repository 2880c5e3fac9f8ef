/*
 * Calls updateProfileByIdentifier on a MaterialDrawer AccountHeader by reflection. The IProfile
 * parameter type and the declaring class are found by name once, and the accessible Method is
 * cached in a static field. Each call then passes profile as the only argument and discards the
 * void result.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls updateProfileByIdentifier(IProfile) on target. profile must be a IProfile or null.
 */
public class ProfileUpdater {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static void invokeUpdateProfileByIdentifier(Object target, Object profile) throws Throwable {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.interfaces.IProfile")};
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.AccountHeader");
                localMethod = ReflectUtil.findMethod(targetClass, "updateProfileByIdentifier", parameterTypes, void.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            localMethod.invoke(target, new Object[]{profile});
        } catch(InvocationTargetException e) {
            // Any exception thrown inside updateProfileByIdentifier is rethrown as it is, so
            // callers can catch its original type.
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
