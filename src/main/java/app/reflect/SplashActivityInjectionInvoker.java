/*
 * Runs member injection for the splash activity by reflectively calling injectMembers on an
 * injector object with the activity as its argument. The method is found once on the injector
 * class, with the activity class as its one parameter and a void return, then made accessible and
 * cached. The injector can come from SplashActivityInjectorFactory.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SplashActivityInjectionInvoker {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void injectMembers(Object injector, Object activity) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            // A failed lookup caches nothing, so the next call starts the lookup again.
            if (accessibleMethod == null) {
                try {
                    // The activity class is loaded by name so the lookup matches injectMembers
                    // taking that activity type.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.SchlageSplashActivity")};
                    Class<Void> returnType = void.class;
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.SchlageSplashActivity_MembersInjector"),
                            "injectMembers", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The injector is the receiver and the activity the single argument; an activity
                // of another type makes invoke throw IllegalArgumentException.
                accessibleMethod.invoke(injector, new Object[]{activity});
                return;
            } catch (InvocationTargetException e) {
                // Exceptions raised while injecting reach the caller with their own type.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Each failure leaves through rethrow, so this method declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
