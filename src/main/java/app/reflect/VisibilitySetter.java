/*
 * Calls setVisibility(int) on a MaterialDrawer BezelImageView by reflection, caching the
 * accessible Method in a static field after the first lookup. It shares its declaring class with
 * TagSetter and TouchFeedbackDisabler, but each class finds and caches its own Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;
import lombok.SneakyThrows;

public class VisibilitySetter {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    @SneakyThrows
    public static void invokeSetVisibility(Object target, int visibility) {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.view.BezelImageView");
                localMethod = ReflectUtil.findMethod(targetClass, "setVisibility", new Class[]{int.class}, void.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // visibility is boxed as an Integer and unboxed by invoke, so the int value reaches
            // setVisibility unchanged.
            localMethod.invoke(target, new Object[]{visibility});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
