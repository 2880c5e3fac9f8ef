/*
 * Runs AnimationUtility.setProgressBarAnimation(ImageView, Context, long) through reflection, with
 * arg0 as the view, arg1 as the context and arg2 as the long value. On first use the Method is
 * found by name, three-type signature and void return, then cached in static fields. The call uses
 * the resolved Class as receiver. Any throwable reaches the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ProgressBarAnimationBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static void setProgressBarAnimation(Object arg0, Object arg1, long arg2) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                     Class[] psig = new Class[3] ;
                    psig[0] = FunctionDelegateComparator.classForName("android.widget.ImageView");
                    psig[1] = FunctionDelegateComparator.classForName("android.content.Context");
                    // Primitive parameter types use class literals. The order of this array must
                    // match the target's parameter order exactly.
                    psig[2] = long.class;
                    Class rsig = (void.class);
                    c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.animation.AnimationUtility");
                    m = ReflectUtil.findMethod(c, "setProgressBarAnimation", psig, rsig);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                // The long is boxed as a Long so it fits the Object array, and invoke unboxes it
                // for the long parameter. For example, 300 goes in as Long 300. With a static
                // target the Class receiver is ignored.
                m.invoke(c, new Object[]{arg0,arg1,new Long(arg2)} );
                return;
            } catch (InvocationTargetException ex) {
                Throwable t = ex.getCause();
                throw(t);
            } catch (IllegalAccessException ex) {
                Throwable t = ex.getCause();
                throw(t);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
