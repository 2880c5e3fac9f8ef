/*
 * Asks a BaseFragment instance whether it is detached by calling its isDetached() through
 * reflection. The first call locates the class and the method, makes the method accessible and
 * stores it in a static field. Later calls reuse it. Failures from either stage are rethrown to
 * the caller as their original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class BaseFragmentDetachedChecker {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static boolean isDetached(Object baseFragment) {
        try {
            Class targetClass = BaseFragmentDetachedChecker.targetClass;
            Method targetMethod = BaseFragmentDetachedChecker.targetMethod;
            // The lookup runs only while the cached Method is null; that field is assigned last,
            // so a lookup that fails leaves nothing half-cached.
            if (targetMethod == null) {
                try {
                	targetClass = BaseFragmentDetachedChecker.targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                    targetMethod = ReflectUtil.findMethod(targetClass, "isDetached", new Class[0], boolean.class);
                    targetMethod.setAccessible(true);
                    BaseFragmentDetachedChecker.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boxed Boolean that invoke returns for a primitive boolean is unboxed by this
                // cast.
                return (Boolean) targetMethod.invoke(baseFragment, new Object[0]);

            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so any Throwable, checked or not, is thrown here
        // unchanged.
        throw (T) thrown;
    }
}
