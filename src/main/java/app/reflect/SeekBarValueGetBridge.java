/*
 * Reads an int from getValue() on the CustomSeekBar instance arg0 through reflection. The
 * no-argument Method, with int.class as the expected return type, is resolved on first use and
 * cached in static fields. The boxed result is unwrapped. Apart from the declared
 * NoSuchMethodException, throwables from the lookup or the call reach the caller unchanged through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SeekBarValueGetBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static int getSeekValue(Object arg0)
        throws NoSuchMethodException
    {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CustomSeekBar");
                    // An empty signature selects the no-argument getValue.
                    Class[] psig = new Class[0] ;
                    Class rsig = (int.class);
                    m = ReflectUtil.findMethod(c, "getValue", psig, rsig);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                // Unwraps the Integer that invoke produces for the primitive int return.
                return ((Integer) m.invoke(arg0)).intValue();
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
