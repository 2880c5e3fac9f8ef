/*
 * Passes a boolean to shouldDraggable(boolean) on the CustomSeekBar instance arg0 through
 * reflection. The class is resolved before the signature is built. The Method, with void return,
 * is cached in static fields after the first successful lookup. NoSuchMethodException is declared
 * for callers, and every other throwable from the lookup or the call passes through rethrow
 * unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SeekBarDraggableBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static void setDraggable(Object arg0, boolean arg1)
        throws NoSuchMethodException
    {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    // If the class is missing, the lookup stops here before the signature is
                    // built, and the cache stays empty.
                    c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CustomSeekBar");
                    Class[] psig = new Class[1] ;
                    psig[0] = boolean.class;
                    Class rsig = (void.class);
                    m = ReflectUtil.findMethod(c, "shouldDraggable", psig, rsig);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                // arg0 is the receiver, so it must be a CustomSeekBar. The boolean is boxed so
                // invoke can accept it.
                m.invoke(arg0, new Object[]{new Boolean(arg1)} );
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
