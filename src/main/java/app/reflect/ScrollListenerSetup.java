/*
 * Wires up a pager scroll listener by reflectively calling setupScrollListener on a snap-helper
 * listenable, passing a RecyclerView and a pager state listener. The two-parameter Method is
 * resolved by name and parameter types on the first call, made accessible and cached. Every call
 * then invokes it on actualScrollListenable. Exceptions from the target are unwrapped and rethrown
 * under the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScrollListenerSetup {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void setupScrollListener(Object actualScrollListenable, Object pager, Object stateListener) throws Throwable {
        Class clazz = ScrollListenerSetup.targetClass;
        Method method = ScrollListenerSetup.cachedMethod;
        if (method == null) {
            try {
                // The parameter order here must match the argument order in the invoke call below:
                // RecyclerView first, then the state listener.
                Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.interfaces.RecyclerViewPagerStateListener")
                };
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.listener.RecyclerViewPagerSnapHelperListenable");
                method = ReflectUtil.findMethod(
                        targetClass,
                        "setupScrollListener",
                        parameterTypes,
                        void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Each argument must be an instance of its matching parameter type, or null, or invoke
            // throws IllegalArgumentException.
            method.invoke(actualScrollListenable, pager, stateListener);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException ae) {
            throw ae.getCause();
        }
    }
}
