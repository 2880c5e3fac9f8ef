/*
 * Passes a TextView and a ColorStateList to a void applyToOr, which is invoked reflectively on
 * param1. The Method is resolved by exact parameter types against ColorHolder and kept in a static
 * field for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls applyToOr(TextView, ColorStateList) on an ColorHolder through reflection, resolving the Method
 * once.
 */
public class TextViewTintBridge {
    private static Class clazz;
    private static Method method;

    public static void applyToTextView(Object param1, Object param2, Object param3) throws Throwable {
        Method method = TextViewTintBridge.method;

        if (method == null) {
            try {
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.widget.TextView");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.content.res.ColorStateList");

                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ColorHolder");
                method = ReflectUtil.findMethod(clazz, "applyToOr", parameterTypes, Void.TYPE);

                method.setAccessible(true);
                TextViewTintBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // param1 is the receiver and must be a ColorHolder instance. A null param1 makes
            // invoke throw NullPointerException and a wrong type makes it throw
            // IllegalArgumentException; neither is caught here.
            method.invoke(param1, param2, param3);
            return;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
