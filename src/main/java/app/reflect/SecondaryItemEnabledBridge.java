/*
 * Calls withEnabled(boolean) on a ProfileDrawerItem through reflection and returns the result as
 * Object. On the first call the class is loaded through FunctionDelegateComparator.classForName
 * and the method is found with ReflectUtil.findMethod. The method is made accessible, then cached
 * for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SecondaryItemEnabledBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static Object callWithEnabled(Object secondaryItem, boolean enabled) throws Throwable {
        Method method = SecondaryItemEnabledBridge.method;
        if (method == null) {
            try {
                Class[] params = {boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileDrawerItem");
                SecondaryItemEnabledBridge.target = target;
                method = ReflectUtil.findMethod(target, "withEnabled", params, returnType);
                method.setAccessible(true);
                // Assigned only after every lookup step succeeds, so a lookup that throws leaves
                // the cache null.
                SecondaryItemEnabledBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return method.invoke(secondaryItem, enabled);
        } catch (InvocationTargetException e) {
            // Callers see the exception withEnabled threw instead of the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
