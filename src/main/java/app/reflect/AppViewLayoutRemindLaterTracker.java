/*
 * Calls trackRemindMeLater, which takes no arguments and returns nothing, on an
 * AppViewLayoutAnalytics object by reflection. The Method is looked up on the first call and
 * cached in a static field. Exceptions raised by the target are unwrapped and rethrown to the
 * caller through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppViewLayoutRemindLaterTracker {

    private static Class targetClass;
    private static Method targetMethod;

    public static void trackRemindMeLater(Object analytics) throws Throwable {
        Class targetClz = targetClass;
        Method targetMeth = targetMethod;

        if (targetMeth == null) {
            try{
                Class[] argumentClasses = new Class[]{};

                Class returnedClass = Void.TYPE;

                targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.app_view_layout.AppViewLayoutAnalytics");
                targetClass = targetClz;
                targetMeth = ReflectUtil.findMethod(targetClz, "trackRemindMeLater", argumentClasses, returnedClass);

                targetMeth.setAccessible(true);
                targetMethod = targetMeth;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // analytics is the receiver; invoke returns null for a void method, and that result is
            // dropped.
            targetMeth.invoke(analytics);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
