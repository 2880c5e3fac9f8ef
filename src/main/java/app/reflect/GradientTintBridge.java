/*
 * Reflectively invokes a void applyTo on param1, passing param2 and param3 as its Context and
 * GradientDrawable arguments. The Method is found once and kept in a static field; until that
 * field is set, every call repeats the class lookups.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls applyTo(Context, GradientDrawable) on an ColorHolder. Other bridges target methods of the same
 * name, and the parameter types tell them apart.
 */
public class GradientTintBridge {
    private static Class clazz;
    private static Method method;

    public static void applyToGradient(Object param1, Object param2, Object param3) throws Throwable {
        Method method = GradientTintBridge.method;

        if (method == null) {
            try {
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.content.Context");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.graphics.drawable.GradientDrawable");

                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ColorHolder");
                method = ReflectUtil.findMethod(clazz, "applyTo", parameterTypes, Void.TYPE);

                method.setAccessible(true);
                GradientTintBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // A void method returns null from invoke, so nothing is passed back; the explicit
            // return only ends the try block.
            method.invoke(param1, param2, param3);
            return;
        } catch (InvocationTargetException e) {
            // Unwrapping the cause lets callers catch the exception thrown inside applyTo itself
            // rather than the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
