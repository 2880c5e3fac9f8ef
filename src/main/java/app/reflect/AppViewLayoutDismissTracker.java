/*
 * Calls the no-argument, void trackDismissEvent method on an AppViewLayoutAnalytics object through
 * reflection. The class is loaded and the Method resolved only on the first call, then kept in
 * static fields, so later calls go straight to invoke. Exceptions thrown inside the target are
 * unwrapped and propagate through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppViewLayoutDismissTracker {

    private static Class targetClass;
    private static Method targetMethod;

    public static void trackDismissEvent(Object analytics) throws Throwable {
        // Each static is read once into a local, so this call uses one consistent pair even if the
        // fields are filled while it runs.
        Class targetClz = targetClass;
        Method targetMeth = targetMethod;

        // A null cached method means no lookup has yet succeeded; a failed lookup leaves it null,
        // so the next call tries again.
        if (targetMeth == null) {
            try{
                Class[] argumentClasses = new Class[]{};

                Class returnedClass = Void.TYPE;

                targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.app_view_layout.AppViewLayoutAnalytics");
                targetClass = targetClz;
                targetMeth = ReflectUtil.findMethod(targetClz, "trackDismissEvent", argumentClasses, returnedClass);

                targetMeth.setAccessible(true);
                targetMethod = targetMeth;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            targetMeth.invoke(analytics);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
