/*
 * Invokes build(Context) on a BadgeDrawableBuilder instance through reflection and returns its
 * StateListDrawable. On the first call the method is resolved by name, parameter type and return
 * type, then made accessible and cached. Exceptions thrown by build reach the caller unwrapped.
 */
package app.reflect;

import android.graphics.drawable.StateListDrawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BadgeDrawableBuilderStateListBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static StateListDrawable buildStateList(Object stateBuilderObj, Object context) throws Throwable {
        Method method = BadgeDrawableBuilderStateListBridge.method;
        if (method == null) {
            try {
                // All three class names go through FunctionDelegateComparator.classForName, so any
                // missing one ends the lookup with NoClassDefFoundError before anything is cached.
                Class[] params = {FunctionDelegateComparator.classForName("android.content.Context")};
                Class returnType = FunctionDelegateComparator.classForName("android.graphics.drawable.StateListDrawable");
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.utils.BadgeDrawableBuilder");
                BadgeDrawableBuilderStateListBridge.target = target;
                method = ReflectUtil.findMethod(target, "build", params, returnType);
                method.setAccessible(true);
                BadgeDrawableBuilderStateListBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The cast fails with ClassCastException for a result that is not a StateListDrawable,
            // while a null result passes through.
            return (StateListDrawable) method.invoke(stateBuilderObj, context);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
