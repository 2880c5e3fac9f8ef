/*
 * Passes an Activity and a boolean to UIUtils.setTranslucentStatusFlag through reflection,
 * resolving the Method on the first call and reusing the cached one afterwards. The target's own
 * exceptions are unwrapped and rethrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TranslucentStatusBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static void call(Object self, boolean arg0) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // Boolean.TYPE stands for the primitive boolean parameter, so a method taking a
                // Boolean wrapper would not match.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils"), "setTranslucentStatusFlag", new Class[]{FunctionDelegateComparator.classForName("android.app.Activity"), Boolean.TYPE}, void.class);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // self is the Activity. The primitive arg0 is autoboxed into the varargs array, and
            // invoke unboxes it again.
            nativeMethod.invoke(targetClass, self, arg0);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static void setTranslucentStatusFlag(Object self, boolean arg0) throws Throwable {
        call(self, arg0);
    }

}
