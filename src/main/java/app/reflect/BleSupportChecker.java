/*
 * Asks an isBleSupported(Context) method, found by reflection, whether BLE is supported, and
 * unboxes the answer. The class and Method are cached in c and m after the first call. The method
 * declares Throwable, so the invoked method's unwrapped exception propagates directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BleSupportChecker {
    private static Class c;
    private static Method m;

    public static boolean isBleSupported(Object context) throws Throwable {
        Class cls = c;
        Method method = m;
        if (method == null) {
            try {
                Class returnType = Boolean.TYPE;
                Class contextType = FunctionDelegateComparator.classForName("android.content.Context");
                c = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.bCWUM2.lTxz91");
                method = ReflectUtil.findMethod(c, "isBleSupported", new Class[]{contextType}, returnType);
                method.setAccessible(true);
                m = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // c is passed as the receiver. Method.invoke ignores the receiver only for a static
            // method; for an instance method this call would throw IllegalArgumentException. The
            // boolean comes back boxed and is unboxed here.
            return ((Boolean) method.invoke(c, new Object[]{context})).booleanValue();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
