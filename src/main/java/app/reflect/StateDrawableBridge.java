package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addState(int[], Drawable) on an PressedEffectStateListDrawable through reflection, resolving the Method once.
 */
public class StateDrawableBridge {
    private static Class clazz;
    private static Method method;

    public static void addState(Object param1, int[] param2, Object param3) throws Throwable {
        Method method = StateDrawableBridge.method;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[2];
                // "[I" is the binary name of int[]. Array classes have no dotted source name to
                // look up.
                parameterTypes[0] = FunctionDelegateComparator.classForName("[I");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable");

                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.drawable.PressedEffectStateListDrawable");
                method = ReflectUtil.findMethod(clazz, "addState", parameterTypes, Void.TYPE);

                method.setAccessible(true);
                StateDrawableBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // param1 is the receiver, so it must be an PressedEffectStateListDrawable. param2 and param3 fill the int[]
            // and Drawable slots in that order.
            method.invoke(param1, param2, param3);
            return;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
