/*
 * Calls setTitleWithNoMutation, a void method taking a String, on a ChangeBridgeNetworkFragment
 * instance through reflection. The first call resolves the class and Method by name and stores
 * them in static fields, and later calls reuse the stored Method. Any failure, checked or
 * unchecked, reaches the caller unchanged through rethrow, so the public method declares no
 * exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class ChangeBridgeNetworkTitleReflector {

    static private Class targetClass;
    static private Method cachedMethod;

    static public void setChangeBridgeNetworkTitle(
            final Object target,
            final Object arg)
    {
        try {
            Class clsTarget = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("java.lang.String")};
                    clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment");
                    method = ReflectUtil.findMethod(clsTarget, "setTitleWithNoMutation", paramTypes, Void.TYPE);
                    method.setAccessible(true);

                    // Stored only after setAccessible succeeds, so a lookup that throws leaves the
                    // cache null and the next call tries again.
                    cachedMethod = method;

                }
                catch(ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            // target must be an instance of the fragment class and arg a String or null; an
            // exception thrown by the called method is unwrapped from InvocationTargetException so
            // callers see the original.
            try { method.invoke(target, arg);
            } catch (InvocationTargetException ex) { throw ex.getCause();
            } catch (IllegalAccessException ex) { throw ex.getCause();
            }
        } catch (Throwable t) { throw rethrow(t); }
    }

    // Throws any throwable without declaring it.
    static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
