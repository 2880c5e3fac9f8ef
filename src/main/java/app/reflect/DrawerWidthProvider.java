/*
 * Calls the static getOptimalDrawerWidth(Context) of the MaterialDrawer DrawerUIUtils by
 * reflection and returns its int result. The Method is looked up once, made accessible and kept in
 * a static field, so later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DrawerWidthProvider {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    /**
     * target is passed as the sole Context argument, not as a receiver. invoke boxes the result as
     * an Integer, and the cast unboxes it.
     */
    public static int invokeGetOptimalDrawerWidth(Object target) throws Throwable {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.content.Context")};
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.util.DrawerUIUtils");
                localMethod = ReflectUtil.findMethod(targetClass, "getOptimalDrawerWidth", parameterTypes, int.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // static method: the receiver is ignored
            return (int) localMethod.invoke(targetClass, new Object[]{target});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
