/*
 * Calls getActiveProfile on an object of the class loaded as AccountHeader, through reflection.
 * The first call loads the class with FunctionDelegateComparator.classForName and uses
 * ReflectUtil.findMethod to find the no-argument method returning IProfile. It makes that method
 * accessible and caches it, so later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ActiveProfileBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static IProfile getActiveProfile(Object accountHeader) {
        try {
            Method method = ActiveProfileBridge.method;
            if (method == null) {
                try {
                    Class[] params = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.interfaces.IProfile");
                    Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.AccountHeader");
                    ActiveProfileBridge.target = target;
                    method = ReflectUtil.findMethod(target, "getActiveProfile", params, returnType);
                    method.setAccessible(true);
                    // Stored only after setAccessible succeeds, so a failed lookup leaves the
                    // cache null and the next call retries.
                    ActiveProfileBridge.method = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (IProfile) method.invoke(accountHeader);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the exception the target method
                // threw itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so a checked throwable escapes getActiveProfile,
        // which declares none. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
