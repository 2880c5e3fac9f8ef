/*
 * Invokes injectMembers on the injector class reflectively, with obj as the receiver and obj2 as
 * the single argument, which must fit the fragment class loaded by name. The Method is cached in a
 * static field once found, and all exceptions are passed through rethrow undeclared.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class MapFragmentMembersInjectorBridge {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void injectMembers(Object obj, Object obj2) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.ui.fragments.map.MapFragment_MembersInjector");
                    // The lookup matches the method taking one argument of the fragment class and
                    // returning void.
                    Method method = findMethod(
                        cachedClass,
                        "injectMembers",
                        new Class[]{
                            classForName("com.telmetia.leopard.ui.fragments.map.MapFragment")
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
                // If the found method is static, invoke ignores obj; otherwise obj must be an
                // injector instance.
                cachedMethod.invoke(obj
                        , (obj2));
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
