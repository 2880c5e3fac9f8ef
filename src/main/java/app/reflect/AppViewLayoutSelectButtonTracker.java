/*
 * Reports a select-button event by reflectively calling trackSelectButton(AppLayoutView) on an
 * AppViewLayoutAnalytics object. Both the parameter type and the target class are loaded by name
 * on the first call, and the resolved Method is cached statically. Target exceptions are unwrapped
 * and propagate through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppViewLayoutSelectButtonTracker {

    private static Class targetClass;
    private static Method targetMethod;

    public static void trackSelectButton(Object analytics, Object appLayoutView) throws Throwable {
        Class targetClz = targetClass;
        Method targetMeth = targetMethod;

        if (targetMeth == null) {
            try{
                // The single parameter type is the AppLayoutView class, loaded by name; if that
                // load fails, the ClassNotFoundException becomes NoClassDefFoundError just as a
                // failure on the target class does.
                Class[] argumentClasses = new Class[]{
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.enums.AppLayoutView")
                };

                Class returnedClass = Void.TYPE;

                targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.app_view_layout.AppViewLayoutAnalytics");
                targetClass = targetClz;
                targetMeth = ReflectUtil.findMethod(targetClz, "trackSelectButton", argumentClasses, returnedClass);

                targetMeth.setAccessible(true);
                targetMethod = targetMeth;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // analytics is the receiver and appLayoutView the one argument, which must be an
            // AppLayoutView or null.
            targetMeth.invoke(analytics, appLayoutView);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
