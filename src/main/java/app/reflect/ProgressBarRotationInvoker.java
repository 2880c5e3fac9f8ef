/*
 * Calls rotateProgressBar on AnimationUtility through reflection with an ImageView, a rotate flag,
 * a duration and a Context. On the first call the four parameter types are resolved, two by class
 * name and two as primitive types, and the void Method is cached in a static field. Any failure
 * reaches the caller through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class ProgressBarRotationInvoker {

    static private Class targetClass;
    static private Method cachedMethod;

    static public void rotateProgressBar(
            final Object imageView,
            final boolean rotate,
            final long duration,
            final Object context)
            throws NoSuchMethodException
    {
        try {
            Class clsTarget = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Boolean.TYPE and Long.TYPE select primitive boolean and long parameters; the
                    // boxed classes would describe a different signature.
                    Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("android.widget.ImageView"), Boolean.TYPE, Long.TYPE, app.loader.FunctionDelegateComparator.classForName("android.content.Context")};
                    clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.animation.AnimationUtility");
                    method = ReflectUtil.findMethod(clsTarget, "rotateProgressBar", paramTypes, Void.TYPE);
                    method.setAccessible(true);

                    // Stored after setAccessible, so a lookup that throws leaves the cache null
                    // for a retry.
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The class object stands as receiver, which invoke ignores for a static method;
                // rotate and duration are boxed here and unboxed by invoke to the primitive
                // parameters.
                method.invoke(clsTarget, imageView, rotate, duration, context);

                return;
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }catch (Throwable t) { throw rethrow(t); }
    }

    // Throws any throwable without declaring it.
    static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
