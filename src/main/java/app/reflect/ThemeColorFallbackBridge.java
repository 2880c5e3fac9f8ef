/*
 * Reflectively calls a color method that takes a Context and two ints on param1 and returns its
 * int result. The Method is cached in its own static field, separate from the single-Context
 * overload used by ColorHolderThemeColorBridge.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the color(Context, int, int) overload on an ColorHolder and returns its int.
 */
public class ThemeColorFallbackBridge {
    private static Class clazz;
    private static Method method;

    public static int resolveColorWithDefault(Object param1, Object param2, int param4, int param5) throws Throwable {
        Method method = ThemeColorFallbackBridge.method;

        if (method == null) {
            try {
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.content.Context");
                parameterTypes[1] = Integer.TYPE;
                parameterTypes[2] = Integer.TYPE;

                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ColorHolder");
                // Integer.TYPE, the primitive int class, is given as the expected return type.
                method = ReflectUtil.findMethod(clazz, "color", parameterTypes, Integer.TYPE);

                method.setAccessible(true);
                ThemeColorFallbackBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // param4 and param5 are boxed for invoke and unboxed again to fill the two int
            // parameters; the Integer result is unboxed to the int returned.
            return (Integer) method.invoke(param1, param2, param4, param5);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
