/*
 * Calls a checkBluetoothExceptions(Context, boolean) method by reflection and returns the
 * BleException it yields. The class and Method are resolved once and cached in c and m. Failures
 * are unwrapped from InvocationTargetException and pass through rethrow, so the signature declares
 * no checked exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.telmetia.core.exception.BleException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BluetoothExceptionChecker {
    private static Class c;
    private static Method m;

    public static BleException checkBluetoothExceptions(Object context, boolean flag) {
        try {
            Class cls = c;
            Method method = m;
            if (method == null) {
                try {
                    Class contextType = FunctionDelegateComparator.classForName("android.content.Context");
                    // The return type is loaded by the same name that BleExceptionFactory
                    // constructs, so the cast to BleException relies on that class being a
                    // BleException.
                    Class bleException = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.bCWUM2.d8onI3");
                    c = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.bCWUM2.lTxz91");
                    method = ReflectUtil.findMethod(c, "checkBluetoothExceptions", new Class[]{contextType, Boolean.TYPE}, bleException);
                    method.setAccessible(true);
                    m = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The flag is boxed so it can travel in the Object array; invoke unboxes it to
                // match the Boolean.TYPE parameter. c is the receiver, which is ignored only if
                // the method is static.
                return (BleException) method.invoke(c, new Object[]{context, Boolean.valueOf(flag)});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
