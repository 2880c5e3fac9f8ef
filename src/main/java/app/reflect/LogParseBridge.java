/*
 * Parses a log byte array by calling parse on the log parser class through reflection, and returns
 * the List produced. The list is raw, so callers must cast its elements themselves. The method is
 * resolved once, cached in the static fields, and any failure is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LogParseBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static List parseLog(byte[] logBytes) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[]{FunctionDelegateComparator.classForName("[B")};
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.LogCborParser");
                    targetClass = cls;
                    // The method is matched on java.util.List as its declared return type. That
                    // type is also loaded by name.
                    method = ReflectUtil.findMethod(cls, "parse", clsArr, FunctionDelegateComparator.classForName("java.util.List"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The list is returned without copying or checking elements, so element types
                // depend entirely on the parser.
                return (List) method.invoke(targetClass, new Object[]{logBytes});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
