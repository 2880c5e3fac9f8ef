/*
 * Returns the page view at a position from the pager adapter given as srcTest, by calling its
 * getPageView(int) method reflectively. The method is found once by name with an android View
 * return type, made accessible and cached in static fields. Unlike the other wrappers, this method
 * declares throws Throwable, so callers must handle checked exceptions themselves.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QuickTourPagerAdapterPageViewGetter {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static android.view.View getPageView(Object srcTest, int position) throws Throwable {

        Class clazz = cachedClass;
        java.lang.reflect.Method method = cachedMethod;
        // Lookup repeats until a method has been stored.
        if(method == null) {
            try {
                Class[] classes = new Class[] {
                    int.class
                };
                Class returnType = FunctionDelegateComparator.classForName("android.view.View");

                clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.QuickTourPagerAdapter");
                method = ReflectUtil.findMethod(clazz, "getPageView", classes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch(ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // position is autoboxed to Integer, and the returned Object is cast back to View.
            java.lang.Object res = method.invoke(srcTest, position);
            return (android.view.View) res;
        } catch(java.lang.reflect.InvocationTargetException e) {
            // The target's exception is rethrown directly, which the throws Throwable clause
            // permits.
            throw e.getCause();
        } catch(java.lang.IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
