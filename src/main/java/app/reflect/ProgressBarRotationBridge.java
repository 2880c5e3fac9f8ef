/*
 * Calls AnimationUtility.rotateProgressBar(ProgressBar, boolean, long, Context) through
 * reflection, mapping arg0 to arg3 onto those four parameters in order. It looks up the same class
 * as ProgressBarAnimationBridge but keeps its own static cache of the Method, filled on first use.
 * Primitive arguments are boxed for the call. Failures from the lookup or the target reach the
 * caller unchanged via rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ProgressBarRotationBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static void rotateProgressBar(Object arg0, boolean arg1, long arg2, Object arg3) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                     // The four slots follow the target's parameter order. Here the Context comes
                     // last, unlike in the animation bridge.
                     Class[] psig = new Class[4] ;
                    psig[0] = FunctionDelegateComparator.classForName("android.widget.ProgressBar");
                    psig[1] = boolean.class;
                    psig[2] = long.class;
                    psig[3] = FunctionDelegateComparator.classForName("android.content.Context");
                    Class rsig = (void.class);
                    c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.animation.AnimationUtility");
                    m = ReflectUtil.findMethod(c, "rotateProgressBar", psig, rsig);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                // The call (bar, true, 500L, ctx) is sent as {bar, Boolean true, Long 500, ctx},
                // and invoke unboxes the middle two back to boolean and long.
                m.invoke(c, new Object[]{arg0,new Boolean(arg1),new Long(arg2),arg3} );
                return;
            } catch (InvocationTargetException ex) {
                Throwable t = ex.getCause();
                throw(t);
            } catch (IllegalAccessException ex) {
                Throwable t = ex.getCause();
                throw(t);
            }
        }
        catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
