/*
 * Reaches DSTUtility.getDSTTransitionTimes(TimeZone) through reflection and returns its List. The
 * first call resolves the class and Method and caches both in static fields, so later calls skip
 * the lookup. The call passes the Class object as receiver, which leaves arg0 as the only
 * argument. Failures from the lookup or the target reach the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DstUtilityBridge {

    private static Method targetMethod;

    private static Class targetClass;

    public static List getDstTransitionTimes(Object arg0) {
        try {
            // Read before the null check. On the cached path this is the class stored alongside
            // the Method by an earlier call.
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] psig = new Class[1] ;
                    psig[0] = FunctionDelegateComparator.classForName("java.util.TimeZone");
                    Class rsig = FunctionDelegateComparator.classForName("java.util.List");
                    c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DSTUtility");
                    m = ReflectUtil.findMethod(c, "getDSTTransitionTimes", psig, rsig);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                // Method.invoke ignores the receiver when the found method is static, so c here
                // only fills that slot. arg0 is expected to be a TimeZone.
                return ((List) m.invoke(c, new Object[]{arg0} ));
            } catch (InvocationTargetException ex) {
                Throwable t = ex.getCause();
                throw(t);
            } catch (IllegalAccessException ex) {
                Throwable t = ex.getCause();
                throw(t);
            }
        } catch (Throwable e) {
            // rethrow lets checked exceptions pass even though this method declares none.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
