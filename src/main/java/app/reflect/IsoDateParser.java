/*
 * Turns a value into a Date by reflectively calling DateUtility.getDate(String), which is resolved
 * once and cached in static fields. The receiver is the resolved Class and the single argument is
 * arg0. NoSuchMethodException is declared for callers. Every other throwable from the lookup or
 * the call passes through rethrow unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IsoDateParser {

    private static Method targetMethod;

    private static Class targetClass;

    public static Date parseDate(Object arg0)
        throws NoSuchMethodException
    {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            // targetClass is set before targetMethod in this block, so a cached Method always
            // comes with its class already loaded into c.
            if (m == null) {
                try {
                    Class[] psig = new Class[1] ;
                    psig[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    Class rsig = FunctionDelegateComparator.classForName("java.util.Date");
                    c = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    m = ReflectUtil.findMethod(c, "getDate", psig, rsig);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                // arg0 fills the String parameter. A value of another type makes invoke throw
                // IllegalArgumentException, which reaches the caller through rethrow.
                return ((Date) m.invoke(c, new Object[]{arg0} ));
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
