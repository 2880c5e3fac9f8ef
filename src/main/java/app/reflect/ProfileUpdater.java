package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls updateProfileByIdentifier(kJKMq2) on target. profile must be a kJKMq2 or null.
 */
public class ProfileUpdater {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static void invokeUpdateProfileByIdentifier(Object target, Object profile) throws Throwable {
        Method localMethod = cachedMethod;
        // Concurrent first calls may each run the lookup. Whichever result is stored last is used
        // from then on.
        if (localMethod == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.u9GFP7.kJKMq2")};
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bDf9X7");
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
            // Rethrows the invoked method's own exception unchanged.
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
