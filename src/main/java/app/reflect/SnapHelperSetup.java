/*
 * Attaches a snap helper to a pager by reflectively calling setupSnapHelper on the given snap
 * helper object, with a RecyclerView and a pager state listener as arguments. It uses the same
 * target class and parameter types as ScrollListenerSetup but keeps its own cached Method, so the
 * two wrappers resolve independently. Target exceptions are unwrapped and rethrown as declared
 * Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SnapHelperSetup {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void setupSnapHelper(Object snapHelper, Object pager, Object stateListener) throws Throwable {
        Class clazz = SnapHelperSetup.targetClass;
        Method method = SnapHelperSetup.cachedMethod;
        if (method == null) {
            try {
                // The order of the types must match the order of pager and stateListener in the
                // invoke call below.
                Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.interfaces.RecyclerViewPagerStateListener")
                };
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.listener.RecyclerViewPagerSnapHelperListenable");
                method = ReflectUtil.findMethod(
                        targetClass,
                        "setupSnapHelper",
                        parameterTypes,
                        void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Each argument must match its parameter type or be null. A mismatch makes invoke
            // throw IllegalArgumentException.
            method.invoke(snapHelper, pager, stateListener);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException ae) {
            throw ae.getCause();
        }
    }
}
