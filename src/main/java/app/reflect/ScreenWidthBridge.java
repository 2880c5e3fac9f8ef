/*
 * Reads the screen width by calling UIUtils.getScreenWidth(Context) through reflection, resolving
 * the Method once and caching it in a static field. Exceptions raised by the target reach the
 * caller unwrapped through the throws Throwable on getScreenWidth.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScreenWidthBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static int call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils"), "getScreenWidth", new Class[]{FunctionDelegateComparator.classForName("android.content.Context")}, Integer.TYPE);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // self is passed as the Context argument. The Class object fills the receiver slot,
            // which invoke ignores for a static method, and the Integer is unboxed.
            return (Integer) nativeMethod.invoke(targetClass, self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static int getScreenWidth(Object self) throws Throwable {
        return call(self);
    }
}
