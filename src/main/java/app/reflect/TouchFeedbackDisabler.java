/*
 * Calls disableTouchFeedback(boolean) on a MaterialDrawer BezelImageView by reflection. The first
 * call finds the method by name, parameter and void return type, makes it accessible and caches
 * it. Later calls only invoke it, and @SneakyThrows carries the rethrown cause out undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;
import lombok.SneakyThrows;

public class TouchFeedbackDisabler {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    @SneakyThrows
    public static void invokeDisableTouchFeedback(Object target, boolean disabled) {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.view.BezelImageView");
                localMethod = ReflectUtil.findMethod(targetClass, "disableTouchFeedback", new Class[]{boolean.class}, void.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // disabled is boxed for the argument array. A target that is not a BezelImageView
            // makes invoke throw IllegalArgumentException, and a null target throws
            // NullPointerException.
            localMethod.invoke(target, new Object[]{disabled});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
