/*
 * Adds a state entry to a PressedEffectStateListDrawable by calling its addState(int[], Drawable)
 * method through reflection on the given object. The Method is resolved on the first call and
 * cached. addState declares Throwable, so failures from both the lookup and the target reach the
 * caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StateAdder {

    private static Class targetClass;

    private static Method targetMethod;

    private static void call(Object self, int[] arg0, Object arg1) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // The name "[I" resolves to int[], matching the state-set parameter.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.util.PressedEffectStateListDrawable"), "addState", new Class[]{FunctionDelegateComparator.classForName("[I"), FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable")}, void.class);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // arg0 and arg1 are the two invoke arguments, so the int[] is passed as a single value
            // rather than spread out. arg1 must be a Drawable or null.
            nativeMethod.invoke(self, arg0, arg1);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static void addState(Object self, int[] arg0, Object arg1) throws Throwable {
        call(self, arg0, arg1);
    }
}
