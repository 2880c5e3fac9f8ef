/*
 * Invokes withEnabled(boolean) on a ProfileSettingDrawerItem through reflection and returns its
 * result as Object. On the first call the method is looked up by name, parameter and Object return
 * type, then made accessible and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PrimaryItemEnabledBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static Object callWithEnabled(Object profile, boolean enabled) throws Throwable {
        Method method = PrimaryItemEnabledBridge.method;
        if (method == null) {
            try {
                Class[] params = {boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem");
                PrimaryItemEnabledBridge.target = target;
                method = ReflectUtil.findMethod(target, "withEnabled", params, returnType);
                method.setAccessible(true);
                // Set only after the lookup succeeds, so a failed call leaves the cache empty for
                // a retry.
                PrimaryItemEnabledBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The boolean is boxed for invoke and unboxed again to match the primitive parameter.
            // The returned object is passed back as is.
            return method.invoke(profile, enabled);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
