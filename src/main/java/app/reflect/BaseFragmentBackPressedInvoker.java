/*
 * Invokes a fragment's no-argument onBackPressed method reflectively and returns its boolean
 * result. The target class is loaded by name, the method is found and made accessible once, and
 * the cached Method serves all later calls. Exceptions from the call come out as the fragment
 * threw them.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BaseFragmentBackPressedInvoker {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean invokeOnBackPressed(Object fragment) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            if (accessibleMethod == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    // The primitive boolean.class is passed as the return type here, where the
                    // toggle readers pass the boxed java.lang.Boolean.
                    Class<Boolean> returnType = boolean.class;
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment"),
                            "onBackPressed", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes a primitive boolean result, so this value is never null and the
                // cast unboxes it into the declared boolean.
                return (Boolean) accessibleMethod.invoke(fragment, new Object[0]);
            } catch (InvocationTargetException e) {
                // Strips the reflection wrapper so a failure inside onBackPressed surfaces with
                // its own type.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Any Throwable, including NoClassDefFoundError from the lookup, leaves through
            // rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
