/*
 * Converts a boolean to a String through a booleanAsStr(boolean) method on another named class,
 * with the same flow as BooleanStringBridge but separate static caches. The first call loads the
 * class, finds and opens the Method and stores both. Later calls invoke the cached Method
 * directly. Exceptions leave through sneakyThrow undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OtherBooleanStringBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static String booleanAsStr(boolean value) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // cachedMethod is assigned last, so once it is set, cachedClass is already filled in
            // for the receiver below.
            if (method == null) {
                try {
                    // The primitive boolean.class is used, so a booleanAsStr(Boolean) overload
                    // would not match.
                    Class[] paramTypes = new Class[]{
                        boolean.class
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lHl4P8.h5e7Q3");
                    method = ReflectUtil.findMethod(clazz, "booleanAsStr", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cached Class is the receiver, which invoke ignores only for a static method.
                // The boolean is autoboxed into the argument array, and invoke unboxes it.
                return (String)method.invoke(clazz, new Object[]{
                    value
                });
            } catch (InvocationTargetException e) {
                // Rethrows what booleanAsStr itself threw, without the reflective wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Checked and unchecked throwables both go out here unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
