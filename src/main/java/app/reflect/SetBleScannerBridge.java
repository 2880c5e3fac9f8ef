/*
 * Calls MultiLockScanner's setBleScanner(SenseScanner) on the given object through reflection. The
 * Method is found once, made accessible and cached in static fields. Exceptions from setBleScanner
 * are unwrapped, and every failure is thrown on undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SetBleScannerBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static 
    public void setBleScanner(Object multiLockScanner, Object scanner) {
        try {
            Class cls = loadedClass;
            Method method = loadedMethod;
            if (method == null) {
                try {
                    // SenseScanner is loaded by name as the parameter type, so if it is missing
                    // the lookup also ends as NoClassDefFoundError.
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.MultiLockScanner")), "setBleScanner", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.SenseScanner")}, Void.TYPE);
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // multiLockScanner is the receiver and scanner the single argument. The void
                // result is discarded, and invoke rejects a scanner of another non-null type.
                method.invoke(multiLockScanner, scanner);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
