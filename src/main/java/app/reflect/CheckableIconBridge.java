/*
 * Calls the static getCheckableIconStateList of Utils by reflection and returns the
 * StateListDrawable it builds. The first call resolves the class and method and stores them in the
 * static fields, and later calls go straight to invoke. The method declares Throwable, so callers
 * must handle whatever the target throws, which reaches them without the reflection wrapper.
 */
package app.reflect;

import android.graphics.drawable.StateListDrawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CheckableIconBridge
{
    private static Class targetClass;
    /**
     * Stays null until the lookup has fully succeeded, so it alone decides whether the lookup
     * runs; targetClass is written first and can already be set while this is still null.
     */
    private static Method targetMethod;

    public static StateListDrawable invokeCheckableStateList(Object ctx, Object unselIcon, Object selIcon, boolean iconPadding) throws Throwable
    {
        Class<?> clazz = targetClass;
        Method method = targetMethod;
        // A lookup that throws never reaches the assignment to targetMethod, so the next call
        // retries it.
        if (method == null)
        {
            try
            {
                Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("android.content.Context"), FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable"), FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable"), Boolean.TYPE };
                Class<?> returnType = FunctionDelegateComparator.classForName("android.graphics.drawable.StateListDrawable");
                clazz = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.Utils");
                targetClass = clazz;
                method = ReflectUtil.findMethod(clazz, "getCheckableIconStateList", parameterTypes,
                        returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try
        {
            // Method.invoke ignores the receiver for a static method, so clazz only fills that
            // slot; iconPadding is boxed to Boolean and unboxed again for the boolean parameter.
            return (StateListDrawable) method.invoke(clazz, ctx, unselIcon, selIcon, iconPadding);
        }
        catch (InvocationTargetException e)
        {
            // Throws the target's own exception instead of the InvocationTargetException that
            // wraps it.
            throw e.getCause();
        }
        catch (IllegalAccessException e)
        {
            throw e.getCause();
        }
    }
}
