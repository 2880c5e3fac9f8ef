/*
 * Checks a RecyclerView setup by reflectively calling assertRecyclerViewSetup, which takes one
 * RecyclerView, on the given snap helper object. The Method is resolved on the first call and
 * cached in a static field. Whatever the target throws is unwrapped and passed to the caller as
 * is, since the wrapper declares throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SnapHelperAssertion {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void assertRecyclerViewSetup(Object snapHelper, Object pager) throws Throwable {
        Class clazz = SnapHelperAssertion.targetClass;
        Method method = SnapHelperAssertion.cachedMethod;
        if (method == null) {
            try {
                // Only one parameter type is listed, so the lookup matches the single-argument
                // form.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView")};
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.listener.RecyclerViewPagerSnapHelperListenable");
                method = ReflectUtil.findMethod(
                        targetClass,
                        "assertRecyclerViewSetup",
                        parameterTypes,
                        void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // snapHelper is the receiver and pager is the only argument. The void result is
            // discarded.
            method.invoke(snapHelper, pager);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException ae) {
            throw ae.getCause();
        }
    }
}
