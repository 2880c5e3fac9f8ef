/*
 * Invokes withIcon(Drawable) on a ProfileDrawerItem through reflection and returns the result as
 * Object. On the first call the parameter, return and target classes are loaded by
 * FunctionDelegateComparator.classForName. The Method found by ReflectUtil.findMethod is made
 * accessible and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SecondaryItemIconBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static Object callWithIcon(Object secondaryItem, Object drawable) throws Throwable {
        Method method = SecondaryItemIconBridge.method;
        if (method == null) {
            try {
                Class[] params = {FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable")};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileDrawerItem");
                SecondaryItemIconBridge.target = target;
                method = ReflectUtil.findMethod(target, "withIcon", params, returnType);
                method.setAccessible(true);
                // Cached last, so a lookup that throws is simply retried on the next call.
                SecondaryItemIconBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke throws IllegalArgumentException if drawable is neither null nor a Drawable.
            return method.invoke(secondaryItem, drawable);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
