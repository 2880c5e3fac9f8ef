/*
 * Calls showBackgroundOverlay with no arguments on a view model object through reflection, looking
 * the Method up once and reusing it from a static field. Exceptions from the lookup or the call
 * reach the caller unwrapped via rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class NoMappedHomesBackgroundOverlayShower {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void showBackgroundOverlay(Object obj) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.view_model.map.NoMappedHomesViewModel");
                    // The empty parameter array asks for the no-argument form returning void.
                    Method method = findMethod(
                        cachedClass,
                        "showBackgroundOverlay",
                        new Class[]{
                     },
                        Void.TYPE
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // No argument array is passed, matching the empty parameter list; obj is the
                // receiver.
                cachedMethod.invoke(obj
                        );
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
