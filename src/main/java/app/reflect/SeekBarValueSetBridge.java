/*
 * Passes an int to setValue(int) on the CustomSeekBar instance arg0 through reflection. On first
 * use the Method is found by name, an int parameter and a void return, then cached in static
 * fields. NoSuchMethodException is declared for callers, and every other throwable from the lookup
 * or the call passes through rethrow unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SeekBarValueSetBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static void setSeekValue(Object arg0, int arg1)
        throws NoSuchMethodException
    {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CustomSeekBar");
                    Class[] psig = new Class[1] ;
                    // A primitive int parameter, so the lookup does not match a setValue that
                    // takes Integer.
                    psig[0] = int.class;
                    Class rsig = (void.class);
                    m = ReflectUtil.findMethod(c, "setValue", psig, rsig);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                // The int is boxed so it fits the Object array. For example, 42 goes in as Integer
                // 42 and invoke unboxes it for the int parameter.
                m.invoke(arg0, new Object[]{new Integer(arg1)} );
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
