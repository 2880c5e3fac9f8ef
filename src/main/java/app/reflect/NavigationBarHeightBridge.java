/*
 * Returns the value of getNavigationBarHeight(Context) on UIUtils, reached by reflection. On the
 * first call the Method is found by name, parameter list and int return type; after that it is
 * reused from a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NavigationBarHeightBridge {
    private static Class clazz;
    private static Method method;

    public static int getNavigationBarHeight(Object param1) throws Throwable {
        Method method = NavigationBarHeightBridge.method;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.content.Context");

                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils");
                method = ReflectUtil.findMethod(clazz, "getNavigationBarHeight", parameterTypes, Integer.TYPE);

                method.setAccessible(true);
                NavigationBarHeightBridge.method = method;

            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = new Object[1];
            args[0] = param1;
            // The boxed Integer from invoke is unboxed explicitly. Using clazz as the receiver
            // works only because invoke ignores it for a static method; the Context sits in
            // args[0].
            return ((Integer) method.invoke(clazz, args)).intValue();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
