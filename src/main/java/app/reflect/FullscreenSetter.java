/*
 * Passes a boolean to setFullscreen on a Materialize instance by reflection. The first call finds
 * the class and the void setFullscreen(boolean) method and stores the Method, and each later call
 * reuses it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setFullscreen(boolean) on Materialize from package fj4KT1, not on a class from ftgmD6.
 */
public class FullscreenSetter {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static void invokeSetFullscreen(Object target, boolean fullscreen) throws Throwable {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.Materialize");
                localMethod = ReflectUtil.findMethod(targetClass, "setFullscreen", new Class[]{boolean.class}, void.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // fullscreen is boxed to Boolean for the argument array and unboxed by invoke. target
            // must be a Materialize instance, or invoke throws IllegalArgumentException; a null
            // target throws NullPointerException.
            localMethod.invoke(target, new Object[]{fullscreen});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
