/*
 * Calls Logback's AndroidContextUtil.getDatabasePath(String) on the instance arg0, passes arg1 as
 * the String argument, and returns the String result. The Method is resolved once and cached in
 * static fields. A lookup failure surfaces as NoClassDefFoundError. Any throwable, checked or not,
 * reaches the caller unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DatabasePathBridge {
    private static Method targetMethod;

    private static Class targetClass;

    public static String resolveDatabasePath(Object arg0, Object arg1) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            // The lookup repeats until one call succeeds, because targetMethod is written only at
            // the end of this block.
            if (m == null) {
                try {
                    Class[] psig = new Class[1] ;
                    psig[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    Class rsig = FunctionDelegateComparator.classForName("java.lang.String");
                    c = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.android.AndroidContextUtil");
                    m = ReflectUtil.findMethod(c, "getDatabasePath", psig, rsig);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw(new NoClassDefFoundError(ex.getMessage()));
                }
            }
            try {
                // arg0 is the receiver, so it must be an instance of the resolved class. arg1 is
                // wrapped as the single argument.
                return ((String) m.invoke(arg0, new Object[]{arg1} ));
            } catch (InvocationTargetException ex) {
                Throwable t = ex.getCause();
                throw(t);
            } catch (IllegalAccessException ex) {
                Throwable t = ex.getCause();
                throw(t);
            }
        } catch (Throwable e) {
            // Catches everything, including the NoClassDefFoundError built above, and rethrows it
            // without wrapping.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
