/*
 * Invokes selectStaticView, a no-argument void method, on an AppViewLayoutSelectionHelper instance
 * through reflection. The class and Method are resolved once and cached in static fields, so later
 * calls only invoke. Exceptions from the target are unwrapped, and every failure is rethrown
 * unchecked so the public method declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppViewLayoutStaticViewSelector {

    private static Class targetClass;
    private static Method targetMethod;

    public static void selectStaticView(Object appViewLayoutHelper) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    Class[] argumentClasses = new Class[]{};

                    Class returnedClass = Void.TYPE;

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper");
                    targetClass = targetClz;
                    // The lookup asks for an empty parameter list and a void return on the helper
                    // class.
                    targetMeth = ReflectUtil.findMethod(targetClz, "selectStaticView", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The argument is the receiver; null or an object of the wrong class makes invoke
                // throw, and the outer catch passes that on.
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
        // The generic cast is erased, so any checked exception passes through without being
        // wrapped.
        throw (T) thrown;
    }
}
