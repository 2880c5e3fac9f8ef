/*
 * Builds a StateListDrawable from two Drawables by reflectively calling getIconStateList on
 * UIUtils, with the clazz object as the receiver. The Method is resolved once by parameter list
 * and return type and cached in a static field. The whole body sits in a catch-all that rethrows
 * through rethrowUnchecked. As a result the public method needs no throws clause, yet callers
 * still receive the original exception, including checked ones.
 */
package app.reflect;

import android.graphics.drawable.StateListDrawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StateListBridge {
    private static Class clazz;
    private static Method method;

    public static StateListDrawable getIconStateList(Object param1, Object param2) {
        try {
            Method method = StateListBridge.method;

            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[2];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable");

                    Class returnType = FunctionDelegateComparator.classForName("android.graphics.drawable.StateListDrawable");
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils");
                    method = ReflectUtil.findMethod(clazz, "getIconStateList", parameterTypes, returnType);

                    method.setAccessible(true);
                    StateListBridge.method = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object[] args = new Object[2];

                args[0] = param1;
                args[1] = param2;
                // The Drawables go in declared order, param1 first and param2 second; invoke
                // ignores clazz as the receiver only if getIconStateList is static.
                return (StateListDrawable) method.invoke(clazz, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // The throw keyword lets this compile as the method's last statement, because
            // rethrowUnchecked always throws.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}
