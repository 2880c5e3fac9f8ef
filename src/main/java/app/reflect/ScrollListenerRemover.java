/*
 * Detaches a scroll listener by reflectively invoking the no-argument void method
 * removeAddOneScrollListener on the given object. The Method is looked up once on the pager snap
 * scroll listener class and cached. The wrapper declares throws Throwable, so the target's
 * exceptions reach the caller with their own type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScrollListenerRemover {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void removeAddOneScrollListener(Object scrollListener) throws Throwable {
        Class clazz = ScrollListenerRemover.targetClass;
        Method method = ScrollListenerRemover.cachedMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.listener.PagerSnapScrollListener");
                method = ReflectUtil.findMethod(
                        targetClass,
                        "removeAddOneScrollListener",
                        new Class[0],
                        void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class becomes a NoClassDefFoundError, and because nothing was cached,
                // the next call retries.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // scrollListener is the receiver. invoke returns null for the void method, and that
            // value is ignored.
            method.invoke(scrollListener);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException ae) {
            throw ae.getCause();
        }
    }
}
