/*
 * Asks a BottomBarViewModel, through reflection, whether the bottom navigation bar should show, by
 * calling its shouldShowBottomNavigationBar(String, boolean) method. The Method is found once,
 * matched on both parameter types and a boolean return, and then cached statically. Exceptions
 * from the target are unwrapped and propagate through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BottomBarVisibilityChecker {

    private static Class targetClass;
    private static Method targetMethod;

    public static boolean shouldShowBottomNavigationBar(Object bottomBarViewModel, Object fragmentClassName, boolean isErrorFragment) throws Throwable {
        Class targetClz = targetClass;
        Method targetMeth = targetMethod;

        if (targetMeth == null) {
            try {
                Class[] argumentClasses = new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        Boolean.TYPE
                };

                // Boolean.TYPE is the primitive boolean class, not the Boolean wrapper, matching a
                // method that returns plain boolean.
                Class returnedClass = Boolean.TYPE;

                targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.bottom_navigation_bar.BottomBarViewModel");
                targetClass = targetClz;
                targetMeth = ReflectUtil.findMethod(targetClz, "shouldShowBottomNavigationBar", argumentClasses, returnedClass);

                targetMeth.setAccessible(true);
                targetMethod = targetMeth;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // fragmentClassName must be a String or null; isErrorFragment is boxed for invoke and
            // unboxed again for the primitive parameter, and the cast unboxes the Boolean result.
            return (boolean)targetMeth.invoke(bottomBarViewModel, fragmentClassName, isErrorFragment);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
