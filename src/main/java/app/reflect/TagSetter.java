/*
 * Calls setTag(int, Object) on a MaterialDrawer BezelImageView by reflection. The Method is looked
 * up with an int and an Object parameter on the first call, made accessible and cached in a static
 * field for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;
import lombok.SneakyThrows;

public class TagSetter {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    @SneakyThrows
    public static void invokeSetTag(Object target, int key, Object value) {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                Class[] parameterTypes = {int.class,FunctionDelegateComparator.classForName("java.lang.Object")};
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.view.BezelImageView");
                localMethod = ReflectUtil.findMethod(targetClass, "setTag", parameterTypes, void.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // key is boxed to Integer and unboxed by invoke. value may be any object or null,
            // since the parameter type is Object.
            localMethod.invoke(target, new Object[]{key,value});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
