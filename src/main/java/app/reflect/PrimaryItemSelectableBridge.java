/*
 * Invokes withSelectable(boolean) on a ProfileSettingDrawerItem through reflection and returns the
 * result as Object. The lookup by name, boolean parameter and Object return type runs only while
 * the cached Method is null. Once it succeeds, later calls invoke the cached Method directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PrimaryItemSelectableBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static Object callWithSelectable(Object profile, boolean selectable) throws Throwable {
        Method method = PrimaryItemSelectableBridge.method;
        if (method == null) {
            try {
                Class[] params = {boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem");
                PrimaryItemSelectableBridge.target = target;
                method = ReflectUtil.findMethod(target, "withSelectable", params, returnType);
                method.setAccessible(true);
                PrimaryItemSelectableBridge.method = method;
            } catch (ClassNotFoundException e) {
                // Converts the checked lookup failure into an unchecked error with the same
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // selectable is boxed to Boolean for invoke and unboxed to the primitive parameter.
            // The target's own exceptions are unwrapped below.
            return method.invoke(profile, selectable);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
