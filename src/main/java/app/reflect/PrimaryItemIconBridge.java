/*
 * Calls withIcon(Drawable) on a ProfileSettingDrawerItem through reflection and hands back the
 * result as Object. On the first call the Drawable parameter type and the target class are loaded
 * with FunctionDelegateComparator.classForName. The found Method is made accessible and cached for
 * later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PrimaryItemIconBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static Object callWithIcon(Object profile, Object icon) throws Throwable {
        Method method = PrimaryItemIconBridge.method;
        if (method == null) {
            try {
                Class[] params = {FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable")};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem");
                PrimaryItemIconBridge.target = target;
                method = ReflectUtil.findMethod(target, "withIcon", params, returnType);
                method.setAccessible(true);
                // Cached after setAccessible, so a lookup that throws is repeated next time.
                PrimaryItemIconBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke checks the icon against the Drawable parameter and throws
            // IllegalArgumentException for any other type.
            return method.invoke(profile, icon);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
