/*
 * Calls decideIcon on ImageHolder by reflection, passing the holder, a Context, an int and a
 * boolean, and returns the Drawable it produces. The Method is resolved once by its exact
 * parameter list and return type and cached in a static field.
 */
package app.reflect;

import android.graphics.drawable.Drawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static decideIcon(ImageHolder, Context, int, boolean) and returns its Drawable.
 */
public class IconDecisionBridge {
    private static Class clazz;
    private static Method method;

    public static Drawable decideIcon(Object param1, Object param2, int param4, boolean param5) throws Throwable {
        Method method = IconDecisionBridge.method;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[4];
                parameterTypes[0] = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.content.Context");
                parameterTypes[2] = Integer.TYPE;
                parameterTypes[3] = Boolean.TYPE;

                Class returnType = FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable");
                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder");
                method = ReflectUtil.findMethod(clazz, "decideIcon", parameterTypes, returnType);

                method.setAccessible(true);
                IconDecisionBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The four arguments go into an explicit Object array in declared order; param4 and
            // param5 are boxed to Integer and Boolean, and invoke unboxes them to match the int
            // and boolean parameters.
            Object[] args = new Object[4];

            args[0] = param1;
            args[1] = param2;
            args[2] = param4;
            args[3] = param5;
            // Passing clazz as the receiver relies on decideIcon being static, because invoke
            // ignores the receiver only for static methods.
            return (Drawable) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
