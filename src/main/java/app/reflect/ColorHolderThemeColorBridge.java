/*
 * Calls an instance color method that takes a Context, invoking it by reflection on param1, and
 * returns the int it yields. The Method is resolved once by class name, parameter list and int
 * return type, then cached in a static field for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the one-argument color(Context) overload on an ColorHolder and returns its int.
 */
public class ColorHolderThemeColorBridge {
    private static Class clazz;
    private static Method method;

    public static int resolveColor(Object param1, Object param2) throws Throwable {
        Method method = ColorHolderThemeColorBridge.method;

        if (method == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.content.Context");

                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ColorHolder");
                method = ReflectUtil.findMethod(clazz, "color", parameterTypes, Integer.TYPE);

                method.setAccessible(true);
                ColorHolderThemeColorBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // invoke boxes the primitive result into an Integer, and the cast unboxes it to int;
            // param1 is the receiver and param2 is the Context argument.
            return (Integer) method.invoke(param1, param2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
