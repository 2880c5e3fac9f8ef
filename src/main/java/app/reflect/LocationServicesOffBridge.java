/*
 * Calls SystemUtility.locationServicesAreOff(Context) through reflection, with arg0 as the
 * Context, and returns its boolean result. The Method is found on first use and cached in static
 * fields, with boolean.class as the expected return type. The boxed result is unwrapped here. Any
 * failure is rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LocationServicesOffBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static boolean areLocationServicesOff(Object arg0) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                     Class[] psig = new Class[1] ;
                    psig[0] = FunctionDelegateComparator.classForName("android.content.Context");
                    // The primitive return type is given as a class literal rather than by name.
                    Class rsig = (boolean.class);
                    c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility");
                    m = ReflectUtil.findMethod(c, "locationServicesAreOff", psig, rsig);
                    m.setAccessible(true);
                    // Written only after setAccessible succeeds, so later calls never see an
                    // inaccessible Method.
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                // Method.invoke returns a primitive boolean boxed as a Boolean, which is unwrapped
                // for the primitive return type.
                return ((Boolean) m.invoke(c, new Object[]{arg0} )).booleanValue();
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
