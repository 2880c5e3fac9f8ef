/*
 * Invokes selectDynamicView, a no-argument void method, on an AppViewLayoutSelectionHelper
 * instance by reflection. The first call resolves the class and Method and stores them in static
 * fields; later calls reuse the cached Method. Every failure, checked or not, leaves through the
 * rethrow helper, so the public method needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppViewLayoutDynamicViewSelector {

    private static Class targetClass;
    private static Method targetMethod;

    public static void selectDynamicView(Object appViewLayoutHelper) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    Class[] argumentClasses = new Class[]{};

                    Class returnedClass = Void.TYPE;

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper");
                    targetClass = targetClz;
                    targetMeth = ReflectUtil.findMethod(targetClz, "selectDynamicView", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The argument is the receiver: null gives NullPointerException and an object of
                // another class gives IllegalArgumentException, and both reach the outer catch.
                targetMeth.invoke(appViewLayoutHelper);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing at run time, so the original exception leaves
        // unchanged.
        throw (T) thrown;
    }
}
